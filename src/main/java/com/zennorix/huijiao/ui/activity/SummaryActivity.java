/*
 * Shows the usage instructions page in a WebView with JavaScript enabled. JavaScript alert() calls
 * are shown as native dialogs that cannot be dismissed any other way than with their ok button.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * 使用说明页
 */
public class SummaryActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        initWebView();
        LogUtil.i("SummaryActivity", "地址:" + "https://docs.example/xnapp/instruction/index.html");
        webView.loadUrl("https://docs.example/xnapp/instruction/index.html");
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
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true from onJsAlert tells the WebView the alert is handled, and the page waits
        // until result.confirm() is called. Making the dialog non-cancelable means the ok button
        // is the only way to release it.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(SummaryActivity.this)
                        .setTitle("提示").setMessage(message).setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create();
                b.show();
                return true;
            }
        });
    }

}
