/*
 * Rewrites a URL's host through ClientDomainResolver's map and returns whether anything changed,
 * together with the URL.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

import android.net.Uri

fun replaceUrlHost(url: String?): Pair<Boolean, String?> {
    if (url.isNullOrEmpty() || !url.startsWith("http") || ClientDomainResolver.isHostReplaceMapEmpty()) return false to url
    val host = Uri.parse(url).host
    val newHost = host?.run { with(ClientDomainResolver) { this@run.replaceHostIfMapped() } }
    return if (host != null && host != newHost && newHost != null) true to url.replace(
        host,
        newHost
    ) else false to url
}

fun getReplacedUrl(url: String?): String? = replaceUrlHost(url).second
