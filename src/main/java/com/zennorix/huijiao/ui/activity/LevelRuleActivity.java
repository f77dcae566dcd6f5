/*
 * Shows the level rules page in a WebView, with its address built by ContextUtil. JavaScript is
 * on, page alerts are turned into native dialogs, and every link opens inside the same WebView
 * instead of leaving the screen.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

/**
 * 等级规则
 */
public class LevelRuleActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        initWebView();
        // The address is logged before loading so it can be checked.
        String url = ContextUtil.makeCharmSummaryUrl();
        LogUtil.i("LevelRuleActivity", "地址:" + url);
        webView.loadUrl(url);
        // The client is attached after loadUrl and governs link taps from then on.
        webView.setWebViewClient(new UrlLoadingClient());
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
        final WebSettings settings = webView.getSettings();
        // Script on the page needs this, and any alerts it raises go through the chrome client
        // below.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Shows the page's alert message in a dialog with a fixed title.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(LevelRuleActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(
                                "ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming the JsResult releases the page's script,
                                        // which waits on the alert until then.
                                        result.confirm();
                                    }
                                }
                        );
                // The dialog is not cancelable, so the button is the only way out and the result
                // is always confirmed.
                localBuilder.setCancelable(false);
                localBuilder.create();

                localBuilder.show();
                // Returning true tells the WebView the alert was handled here, so it shows none of
                // its own.
                return true;
            }
        });
    }

    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the default
            // handling.
            view.loadUrl(url);
            return true;
        }
    }
}
