/*
 * Opens a fixed FAQ page in a WebView with JavaScript enabled and shows the page's JavaScript
 * alerts as native dialogs.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

public class FaqActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        initWebView();
        LogUtil.i("FaqActivity", "地址:https://app.example/android/faq/faq.html");
        webView.loadUrl("https://app.example/android/faq/faq.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.summary_webview);
        if (null != webView) {
            WebSettings settings = webView.getSettings();
            // The page's scripts, and so onJsAlert, run only with JavaScript on.
            settings.setJavaScriptEnabled(true);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(FaqActivity.this).setTitle("提示")
                        .setMessage(message).setPositiveButton("ok",
                                (dialog, which) -> result.confirm());
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }

        });
    }
}
