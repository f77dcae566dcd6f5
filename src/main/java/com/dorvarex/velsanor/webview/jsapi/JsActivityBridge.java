/*
 * Exposes one script-callable method that finishes the held activity; with a null activity the
 * call does nothing.
 */
package com.dorvarex.velsanor.webview.jsapi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JsActivityBridge {

    public Activity activity;

    public JsActivityBridge(Activity activity) {
        this.activity = activity;
    }


    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
