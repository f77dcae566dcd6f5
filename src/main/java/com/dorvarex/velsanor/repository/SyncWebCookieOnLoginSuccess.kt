package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.webview.api.IWebViewService
import registry.ServiceRegistry

/**
 * Suspends while syncing web cookies after login, and does nothing when no IWebViewService is
 * registered.
 */
internal suspend fun syncWebCookieOnLoginSuccess() {
    ServiceRegistry.getService(IWebViewService::class.java)?.snyWebCookie()
}
