/*
 * Handles one named JavaScript API call from a page, with JavaScript-loading callback setup and
 * release.
 */
package com.zennorix.huijiao.webview.common;

import android.support.annotation.Nullable;

public interface JsApiHandler {
    void handle(@Nullable Object data, @Nullable String jsCallbackId, boolean local);

    void setLoadJsCallback(LoadJsCallback loadJsCallback);

    String name();

    void release();
}
