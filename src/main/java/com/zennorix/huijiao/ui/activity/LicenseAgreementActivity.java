/*
 * Shows the user terms in a WebView loaded from a fixed address. JavaScript is enabled, and page
 * alerts are shown as native dialogs that must be confirmed. skipTo is the static entry point used
 * to open the screen.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zennorix.huijiao.base.BaseActivity;
import com.lorranex.renlera.R;

/**
 * 用户协议
 */
public class LicenseAgreementActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license_agreement);
        initWebView();

        // No WebViewClient is set here, so link taps follow the WebView's default handling.
        webView.loadUrl("https://www.terms-host.example/user-terms.html");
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
        webView = (WebView) findViewById(R.id.license_agreement_webview);
        final WebSettings settings = webView.getSettings();
        // Needed for script on the page; its alerts go to the chrome client below.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(LicenseAgreementActivity.this)
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(
                                "ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming releases the page's script, which stays
                                        // paused on the alert until the button is pressed.
                                        result.confirm();
                                    }
                                }
                        );
                // The dialog is not cancelable, so the only exit is the button that confirms the
                // result.
                localBuilder.setCancelable(false);
                localBuilder.create();

                localBuilder.show();
                // Returning true marks the alert as handled here, so the WebView shows none of its
                // own.
                return true;
            }
        });
    }

    public static void skipTo(Activity activity) {
        Intent intent = new Intent();
        // Uses an explicit intent with no extras, started from the given activity.
        intent.setClass(activity, LicenseAgreementActivity.class);
        activity.startActivity(intent);
    }
}
