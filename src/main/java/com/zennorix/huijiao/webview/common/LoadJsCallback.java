/*
 * Lets a handler run JavaScript and reach a Context and the current web view.
 */
package com.zennorix.huijiao.webview.common;

import android.content.Context;

import com.zennorix.huijiao.webview.ui.BLWebView;

public interface LoadJsCallback {
    void loadJavaScript(String js);

    Context getContext();

    BLWebView getCurrentWebView();
}
