/*
 * Splits an image URL into its base part, before any '?', and its w/h query values, and flags
 * http-prefixed bases as remote.
 */
package com.duowan.voice.room.chat.view.viewholder

import com.dorvarex.velsanor.framework.util.UrlUtils

/**
 * 简单 URL 参数解析。
 */
object ImageUrlParser {
    fun parse(url: String): ImageData {
        // With no '?', the whole string is the base.
        val queryIndex = url.indexOf('?').takeIf { it != -1 } ?: url.length
        val params = UrlUtils.getParams(url)
        val openBase = url.substring(0, queryIndex)
        return ImageData(
            url = openBase,
            width = params["w"]?.toInt() ?: 0,
            height = params["h"]?.toInt() ?: 0,
            isRemote = openBase.startsWith("http")
        )
    }
}
