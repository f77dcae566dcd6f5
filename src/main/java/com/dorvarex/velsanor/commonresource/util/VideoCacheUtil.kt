/*
 * Holds a single HttpProxyCacheServer with a 1 GiB cache limit and maps a video URL to its proxied
 * URL, returning an empty string when there is no proxy.
 */
package com.dorvarex.velsanor.commonresource.util

import com.danikula.videocache.HttpProxyCacheServer
import tv.athena.util.AppContextUtil

object VideoCacheUtil {
    private var proxy: HttpProxyCacheServer? = HttpProxyCacheServer.Builder(AppContextUtil.getAppContext())
        .maxCacheSize(1024 * 1024 * 1024L)
        .build()

    fun getProxyUrl(videoUrl: String): String {
        return proxy?.getProxyUrl(videoUrl) ?: ""
    }
}
