/*
 * Asks the web view service, if one is registered, to sync web cookies. Nothing happens when no
 * service is found.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.webview.api.IWebViewService
import tv.athena.core.axis.Axis

internal suspend fun syncWebCookieOnLoginSuccess() {
    Axis.getService(IWebViewService::class.java)?.snyWebCookie()
}
