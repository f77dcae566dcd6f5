/*
 * Declares an HTTP GET for sticker groups, with the full URL supplied by the caller and version,
 * os and country sent as query parameters.
 */
package com.dorvarex.velsanor.videobeauty.repository

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.videobeauty.bean.sticker.ComEmoticonGroupInfo
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.Url

interface IOvoApi {
    /**
     * Returns a Deferred, so callers await it inside a coroutine to get the wrapped list.
     */
    @Get
    fun getArSticker(@Url url: String, @GetParam(key = "version") version: String, @GetParam(key = "os") os: String, @GetParam(key = "country") country: String) : Deferred<DataResult<List<ComEmoticonGroupInfo>>>
}
