/*
 * Shows a WebView at half the window height, in one of two modes chosen by intent extras.
 * "function" puts its value in place of "%s" in a bundled HTML asset and exposes JsBridge as
 * "jsi". "url" loads that page on a white background and exposes JsBridge as
 * "AndroidJSInterfaceV2". If both extras are present, both branches run and the url load comes
 * last. Results go out through the Event singleton before the activity finishes, and onDestroy
 * always broadcasts a failure.
 */
package com.yy.platform.loginlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.yy.platform.loginlite.utils.DensityUtil;
import com.yy.platform.outudb.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class DialogActivity extends Activity {

    private WebView mWebView;
    /**
     * Any navigation starting with this prefix is absorbed by the WebViewClient, so the WebView
     * never tries to load it.
     */
    private String tag = "native://webview?";
    private boolean isVerify = false;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the dialog finishes it, which sends the onDestroy failure to all
        // listeners.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_dialog);
        isVerify = false;

        Intent intent = getIntent();

        mWebView = (WebView) findViewById(R.id.webview_verify);
        // Transparent by default so the dialog shows through in function mode; url mode later sets
        // white.
        mWebView.setBackgroundColor(0);
        int windowHeight = DensityUtil.getWindowHeight(this);
        if (windowHeight > 0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
            // Halves the window height, e.g. 1920 gives 960; this is skipped when the height is
            // not positive, which leaves the layout height as is.
            params.height = windowHeight >> 1;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mWebView.setLayoutParams(params);
        }

        // If the asset cannot be read, html stays "" and function mode loads an empty page.
        String html = "";
        try {
            String htmlName = "yy_login_h5_validation.html";
            InputStream is = getAssets().open(htmlName);
            StringBuilder sb = new StringBuilder();
            InputStreamReader ir = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(ir);
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                br.close();
            }
            html = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(tag)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.getSettings().setSupportZoom(true);          //开启变焦支持
        mWebView.getSettings().setJavaScriptEnabled(true);    //设置WebView渲染执行js
        mWebView.getSettings().setBuiltInZoomControls(false); //设置内置的缩放控件
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setMixedContentMode(0);
        if (intent != null) {
            String jsFunction = intent.getStringExtra("function");
            LoginLog.i("jsFunction: " + jsFunction);
            if (!TextUtils.isEmpty(jsFunction)) {
                isVerify = true;
                // Every "%s" in the asset becomes the function string.
                html = html.replace("%s", jsFunction);
                mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                mWebView.addJavascriptInterface(new JsBridge(), "jsi");
            }

            String targetUrl = intent.getStringExtra("url");
            LoginLog.i("url: " + targetUrl);
            if (!TextUtils.isEmpty(targetUrl)) {
                isVerify = false;
                mWebView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                mWebView.addJavascriptInterface(new JsBridge(), "AndroidJSInterfaceV2");
                mWebView.loadUrl(targetUrl);
            }
        }
    }

    /**
     * Methods are called from JavaScript on the WebView's own thread, not the UI thread.
     */
    public final class JsBridge extends Object {

        private JsBridge() {
        }

        @JavascriptInterface
        public void verifyCallback(String dynCode) {
            LoginLog.i("verifyCallback: " + dynCode);
            if (!TextUtils.isEmpty(dynCode)) {
                Event.Inform inform = new Event.Inform<>();
                inform.code = 0;
                Event.VerifyBean bean = new Event.VerifyBean();
                bean.dynCode = dynCode;
                inform.data = bean;
                Event.getInstance().send(inform);

                finish();
            }
        }

        @JavascriptInterface
        public void invoke(String module, String funcName, String jsonStr, String convertHeaderImage) {
            LoginLog.i("module: " + module + ",funcName" + funcName + ",jsonStr:" + jsonStr);
            if (module.equals("ui") && funcName.equals("lgnBindMobileSuccess")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String uid = jsonObject.getString("uid");
                    String credit = jsonObject.getString("credit");
                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(credit)) {
                        Event.Inform inform = new Event.Inform<>();
                        inform.code = 10;
                        Event.BindPhoneBean bean = new Event.BindPhoneBean();
                        bean.uid = uid;
                        bean.credit = credit;
                        bean.json = jsonStr;
                        inform.data = bean;
                        Event.getInstance().send(inform);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginLog.i("exception: " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, even after a success inform was already sent, so listeners must
        // tolerate a trailing failure.
        Event.Inform inform = Event.Inform.failOf();
        Event.getInstance().sendAll(inform);
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // The WebView is detached from its parent before it is torn down and destroyed.
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }

        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);

        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setTag(null);
        mWebView.destroyDrawingCache();
        try {
            // destroy is guarded, and a failure is only logged.
            mWebView.destroy();
            mWebView = null;
        } catch (Throwable throwable) {
            LoginLog.i(throwable.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, and onResume
        // resumes them.
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }
}
