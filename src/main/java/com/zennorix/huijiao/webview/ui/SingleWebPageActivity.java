/*
 * Shows one web page in a screen whose URL, title, pull-to-refresh flag, title-bar visibility and
 * origin ("form") come from the Intent that skipWithUrl builds. onCreate reads those extras, wires
 * the back and close buttons, builds the web view, either inside a pull-to-refresh container or on
 * its own, and installs a chrome client that drives the progress bar, title and alert dialogs. It
 * then loads the URL and looks up three JavaScript handlers by name. onActivityResult answers
 * those handlers when a photo pick, identity check or account certification returns: it sets a
 * JSON response on the handler's pending request and dispatches it. When the form is
 * "ManMachineCheck", the checker is marked busy from onCreate until onDestroy and may block the
 * back and close buttons.
 */
package com.zennorix.huijiao.webview.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.support.widget.WebChromeClientWithFileUpLoad;
import com.zennorix.huijiao.upload.Bs2Manager;
import com.zennorix.huijiao.upload.UploadResultDispatcher;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NetworkUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PhotoUtils;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.config.Constant;
import com.zennorix.huijiao.utils.record.RecordUtils;
import com.zennorix.huijiao.webview.handler.CertifyHandler;
import com.zennorix.huijiao.webview.handler.IdentityAuthHandler;
import com.zennorix.huijiao.webview.handler.ImagesUploadHandler;
import com.zennorix.huijiao.webview.common.JsApiHandler;
import com.zennorix.huijiao.webview.common.JsResponse;
import com.zennorix.huijiao.webview.ui.customerservice.OnlineCustomerServiceActivity;
import com.zennorix.network.ManMachineChecker;
import com.zennorix.support.pullrefresh.ui.PullToRefreshBase;
import com.zennorix.support.pullrefresh.ui.PullToRefreshWebView;
import com.lorranex.renlera.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SingleWebPageActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<WebView> {

    private static final String TAG = "SingleWebPageActivity";

    /**
     * Gets every onActivityResult call before the request-code switch, so file-chooser results
     * reach it whatever the code.
     */
    protected WebChromeClientWithFileUpLoad webChromeClient;

    public ImageView backButton;
    public ImageView closeButton;

    /**
     * In pull-refresh mode this is the view built inside WebViewPullContainer; otherwise it comes
     * straight from BLWebView's builder.
     */
    protected BLWebView webView;
    protected FrameLayout webViewContainer;
    protected FrameLayout bottomContainer;
    private ProgressBar progressBar;
    // highest loading progress reported so far
    private int progress = 0;

    private boolean pullRefresh;
    /**
     * Null unless pull-refresh mode is on; the helper methods below check for null and do nothing
     * without it.
     */
    private WebViewPullContainer pullRefreshWebView;

    // where the page was opened from, e.g. "ManMachineCheck", "MemberOpenedActivity"
    private String form;
    private boolean hideTitleBar = false;

    /**
     * These three stay null when the web view has no handler under the looked-up name or the
     * handler is of another type.
     */
    private IdentityAuthHandler identityAuthHandler;
    private CertifyHandler certifyHandler;
    private ImagesUploadHandler imagesUploadHandler;

    public static void skipWithUrl(final Context context, final String url, final String title) {
        // Defaults: no pull-to-refresh, title bar shown, form "other".
        skipWithUrl(context, url, title, false, false, "other");
    }

    /**
     * @param hideTitleBar if true, the title bar is hidden
     */
    public static void skipWithUrl(final Context context, final String url, final String title,
                                   boolean hideTitleBar) {
        skipWithUrl(context, url, title, false, hideTitleBar, "other");
    }

    public static void skipWithUrl(final Context context, final String url, final String title,
                                   boolean prFlag, boolean hideTitleBar, String form) {
        // With a null context nothing is started; the extra keys written here are the ones
        // onCreate reads back.
        if (context != null) {
            Intent intent = new Intent();
            intent.setClass(context, SingleWebPageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("pullrefresh", prFlag);
            intent.putExtra("isHideTitleBar", hideTitleBar);
            intent.putExtra("form", form);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_webview);

        hideTitleBar = getIntent().getBooleanExtra("isHideTitleBar", false);
        // Hides the title bar only when the caller asked for it.
        if (hideTitleBar) {
            setNoTitleBar();
        }
        String url = getIntent().getStringExtra("url");
        // A missing or empty URL falls back to the default page.
        if (StringUtil.isEmpty(url)) {
            url = "https://www.default-page.example/";
        }

        String title = getIntent().getStringExtra("title");
        // An empty or missing title is replaced by "寻你"; the chrome client overwrites the title
        // once the page reports its own.
        setTitle(StringUtil.isEmpty(title) ? "寻你" : title);
        form = getIntent().getStringExtra("form");
        backButton = (ImageView) findViewById(R.id.actionbar_iv_back);
        // Steps back through the web view's history first and only closes the activity at the
        // first page.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        closeButton = (ImageView) findViewById(R.id.actionbar_iv_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the base activity's back handling, then finishes only if that left the
                // activity running, so finish is not called twice.
                onBackPressed(v);
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        if (!TextUtils.isEmpty(form)) {
            if (TextUtils.equals(form, "ManMachineCheck")) {
                // Marked busy here and cleared in onDestroy.
                ManMachineChecker.setChecking(true);
                // While the checker can't be closed, both buttons are hidden; onKeyUp blocks the
                // hardware back key under the same condition.
                if (!ManMachineChecker.isCanClose()) {
                    backButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                }
            }
            if(TextUtils.equals(form, "MemberOpenedActivity")){
                // Reuses the title bar's function view as a help button: it reports a click event
                // with "2" for a VIP user or "1" otherwise, then opens the rules URL in a new
                // instance of this activity.
                ImageView ivLeftBack = (ImageView) getFunctionView();
                ivLeftBack.setVisibility(View.VISIBLE);
                ivLeftBack.setImageResource(R.drawable.ic_nav_help);
                ivLeftBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.MEMBER_HELP_CLICK, new String[]{UserUtil.isVipUser()? "2":"1"});
                        String hyzxRulesUrl = Constant.hyzxRulesUrl.toString();
                        skipWithUrl(SingleWebPageActivity.this, hyzxRulesUrl, "");
                    }
                });
            }
        }
        setTitleBackUnClickable();
        pullRefresh = getIntent().getBooleanExtra("pullrefresh", false);
        // A maximum of 100 matches the 0 to 100 progress that onProgressChanged reports.
        progressBar = (ProgressBar) findViewById(com.zennelia.baseall.R.id.progress_bar);
        progressBar.setMax(100);
        // Must run before loadUrl and the handler lookups below; without it webView is null,
        // loadUrl does nothing and getWebView2 returns null.
        initWebView();
        LogUtil.i("SingleWebPageActivity", "loadUrl:" + url);
        loadUrl(url);
        // Shows a sliver of progress at once when the connectivity check passes, before the page
        // reports any progress.
        if (ContextUtil.checkNetworkConnection(true)) {
            progressBar.setProgress(1);
        }

        // Looked up after the web view exists; the handlers are kept so onActivityResult can
        // answer their pending JavaScript requests.
        JsApiHandler handler = getWebView2().getHandler("identityAuthentication");
        if (null != handler && handler instanceof IdentityAuthHandler) {
            identityAuthHandler = (IdentityAuthHandler) handler;
        }

        handler = getWebView2().getHandler("certify");
        if (null != handler && handler instanceof CertifyHandler) {
            certifyHandler = (CertifyHandler) handler;
        }

        handler = getWebView2().getHandler("imagesCommonUploader");
        if (null != handler && handler instanceof ImagesUploadHandler) {
            imagesUploadHandler = (ImagesUploadHandler) handler;
        }
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(form)) {
            // Undoes the setChecking(true) from onCreate.
            if (TextUtils.equals(form, "ManMachineCheck")) {
                ManMachineChecker.setChecking(false);
            }
        }

        if (webView != null) {
            // Releases the web view before the base class tears the activity down.
            webView.release();
        }

        RecordUtils.getInstance().startStream();
        super.onDestroy();
    }

    /**
     * Lets subclasses reach the same web view that loadUrl and the handler lookups use.
     */
    protected BLWebView getWebView2() {
        return webView;
    }

    private void initWebView() {
        webViewContainer = (FrameLayout) findViewById(R.id.webview_container);
        // 下拉刷新模式创建PullToRefreshWebView, 否则普通模式
        if (pullRefresh) {
            // The container builds its web view through createWebView, so getWebView returns the
            // BLWebView made there.
            pullRefreshWebView = new WebViewPullContainer(this);
            webViewContainer.addView(pullRefreshWebView);
            webView = pullRefreshWebView.getWebView();

            // Pull-down refreshes arrive in onPullDownToRefresh.
            pullRefreshWebView.setOnRefreshListener(this);
        } else {
            webView = BLWebView.with(this)
                    .jsSupport(0)
                    .create();
            // The web view is added to the layout only if the builder returned one.
            if (webView != null) {
                webViewContainer.addView(webView);
            }
        }
        bottomContainer = (FrameLayout) findViewById(R.id.webview_bottom_container);
        webChromeClient = new WebChromeClientWithFileUpLoad(this) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                LogUtil.i(TAG, "onProgressChanged " + progress);

                // The stored progress only ever rises, so a report lower than the highest seen is
                // ignored. Example: 30 then 20 leaves the bar at 30. Because the field is never
                // reset, a later load in this activity moves the bar only once it passes the
                // earlier highest value.
                if (SingleWebPageActivity.this.progress < progress) {
                    SingleWebPageActivity.this.progress = progress;
                    // At 100 the bar fills, then hides 100 ms later so the full bar is briefly
                    // seen.
                    if (progress >= 100) {
                        progressBar.setProgress(progress);
                        progressBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 100);
                    } else {
                        // Below 100, the bar is updated only while it is still visible.
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setProgress(progress);
                        }
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // For the customer service subclass, a non-null title must be longer than one
                // character. Example: "A" is ignored, "Help" is shown.
                if (SingleWebPageActivity.this instanceof OnlineCustomerServiceActivity) {
                    // 客服页面不使用过短的标题
                    if (title == null || title.length() > 1) {
                        SingleWebPageActivity.this.setTitle(title);
                    }
                } else {
                    SingleWebPageActivity.this.setTitle(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert as a dialog that can't be dismissed without pressing ok,
                // which confirms the JsResult so the page's script continues.
                AlertDialog.Builder b = new AlertDialog.Builder(SingleWebPageActivity.this).setTitle("提示").setMessage(message).setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                // Returning true tells the WebView this alert is handled, so its own default
                // dialog is not shown.
                return true;
            }
        };
        // Chosen once when the view is built: online always fetches from the network, offline
        // serves only what is cached.
        if (NetworkUtil.isNetworkOn()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reloads the current URL, then ends the refresh animation 2 seconds later on the main
        // thread whether or not the page has finished loading; the delayed call is tied to the
        // activity's lifecycle.
        loadUrl(webView.getUrl());
        Observable.just("")
                .delay(2l, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindToLifecycle())
                .subscribe(x -> finishPullRefresh());
    }

    /**
     * Pull-up does nothing.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

    }

    protected void loadUrl(String url) {
        LogUtil.d(TAG, "loadUrl:" + url);
        // Skipped when no web view was created.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    protected void setBottomContainerVisible(boolean visible) {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setBottomView(View view, FrameLayout.LayoutParams layoutParams) {
        if (bottomContainer != null) {
            // Clears the old view first, so the bottom container holds only the view just passed
            // in.
            bottomContainer.removeAllViews();
            bottomContainer.addView(view, layoutParams);
        }
    }

    protected void setPullRefreshEnabled(boolean enabled) {
        // Does nothing unless the screen was opened in pull-refresh mode.
        if (pullRefreshWebView != null) {
            pullRefreshWebView.setPullRefreshEnabled(enabled);
        }
    }

    protected void finishPullRefresh() {
        if (pullRefreshWebView != null) {
            pullRefreshWebView.onPullDownRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Forwarded before the switch so the chrome client's file upload sees every result.
        webChromeClient.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Both photo request codes hand the chosen image path to the uploader, then answer the
            // JavaScript request on imagesUploadHandler.
            case 1221:
            case 2332:
                PhotoUtils.onActivityResult(this, requestCode, resultCode, data,
                        path -> Bs2Manager.getInstance().uploadImageToService(SingleWebPageActivity.this, path, new Bs2Manager.OnUploadImageListener() {
                            @Override
                            public void onUploadFail(int errorCode, String errorDesc) {
                                // A failed upload is still sent as JsResponse.success, with an
                                // empty imageUrl and status "fail", so the page tells the cases
                                // apart by the status field.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("imageUrl", "");
                                jsonObject.put("status", "fail");
                                imagesUploadHandler.setResponse(imagesUploadHandler.getJsRequest(), JsResponse.success(jsonObject));
                                // Sets the response first, then dispatches the pending request so
                                // the page receives it.
                                imagesUploadHandler.handlePendingRequest(imagesUploadHandler.getJsRequest());
                            }

                            @Override
                            public void onUploadSuccess(String url, String key, String thumbUrl) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("imageUrl", url);
                                jsonObject.put("status", "success");
                                LogUtil.i("ImagesCommonUploaderHandler#jsonObject = " + jsonObject.toString());
                                imagesUploadHandler.setResponse(imagesUploadHandler.getJsRequest(), JsResponse.success(jsonObject));
                                imagesUploadHandler.handlePendingRequest(imagesUploadHandler.getJsRequest());
                            }

                            @Override
                            public void onUploadSuccess(String url, String doublePhotoUrl, String smallUrl, String bigUrl, String bigCutUrl, String mediumUrl) {
                                // This six-URL result goes to UploadResultDispatcher rather than
                                // back to the page.
                                UploadResultDispatcher.onUploadSuccess(this, url, doublePhotoUrl, smallUrl, bigUrl, bigCutUrl, mediumUrl);
                            }
                        }));
                break;
            case 1811://Js触发的实名认证回调
                // RESULT_OK answers with status "1" and RESULT_CANCELED with "0"; any other result
                // code sends nothing. Either answer needs the handler and its pending request.
                if (resultCode == RESULT_OK) {
                    if (identityAuthHandler != null &&
                            identityAuthHandler.getJsRequest() != null) {
                        JSONObject json = new JSONObject();
                        json.put("identityAuthenticationStatus", "1");
                        identityAuthHandler.setResponse(identityAuthHandler.getJsRequest(),
                                JsResponse.success(json));
                        identityAuthHandler.handlePendingRequest(
                                identityAuthHandler.getJsRequest());
                    }
                } else if (resultCode == RESULT_CANCELED) {//认证失败
                    if (identityAuthHandler != null &&
                            identityAuthHandler.getJsRequest() != null) {
                        JSONObject json = new JSONObject();
                        json.put("identityAuthenticationStatus", "0");
                        identityAuthHandler.setResponse(identityAuthHandler.getJsRequest(),
                                JsResponse.success(json));
                        identityAuthHandler.handlePendingRequest(
                                identityAuthHandler.getJsRequest());
                    }
                }
                break;
            case 10086://添加认证账号回调

                // Only RESULT_OK is answered, with certifyStatus "1"; any other result sends
                // nothing to the page.
                if (resultCode == RESULT_OK) {
                    if (certifyHandler != null &&
                            certifyHandler.getJsRequest() != null) {
                        JSONObject json = new JSONObject();
                        json.put("certifyStatus", "1");
                        certifyHandler.setResponse(certifyHandler.getJsRequest(),
                                JsResponse.success(json));
                        certifyHandler.handlePendingRequest(
                                certifyHandler.getJsRequest());
                    }
                }
                break;
            case 10087:

                if (resultCode == RESULT_OK) {
                    // A successful result reloads the current page.
                    webView.reload();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pull-to-refresh container whose content is a BLWebView; it keeps that view so the activity
     * can fetch it after construction.
     */
    private class WebViewPullContainer extends PullToRefreshWebView {

        private BLWebView webView;

        WebViewPullContainer(Context context) {
            super(context);
        }

        @Override
        protected View createView(Context context, AttributeSet attrs) {
            // Delegates to createWebView so the webView field is filled whenever the container
            // creates its content view.
            return  createWebView(context, attrs);
        }

        public BLWebView getWebView() {
            return webView;
        }

        @Override
        protected WebView createWebView(Context context, AttributeSet attrs) {
            // Built with the default builder settings; the plain mode in initWebView adds
            // jsSupport(0).
            webView = BLWebView.with(context)
                    .create();
            return webView;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监控/拦截/屏蔽返回键
            if (TextUtils.isEmpty(form) || !TextUtils.equals(form, "ManMachineCheck") || ManMachineChecker.isCanClose()) {

                // Same history-first behaviour as the back button.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            // The back key is always consumed here, even when blocked, so the base class never
            // handles it.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
