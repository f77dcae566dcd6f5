/*
 * Holds two fixed application id values as public Long constants.
 */
package com.dorvarex.velsanor.webview;

public final class WebViewConstants {

    public static final Long appIdFirst = 1044144755L;
    public static final Long appIdSecond = 1081087509L;
}
