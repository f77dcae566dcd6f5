/*
 * Declares the GET request for the UI config: the full URL is given per call, version, channel,
 * alias and hdid are sent as headers, uid as a query parameter.
 */
package com.dorvarex.velsanor.framework.dataconfig

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.framework.dataconfig.bean.DataConfig
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.Url

interface IDataConfigService {
    @Get
    fun getConfigAsync(
        @Url url: String,
        @Header(key = "version") version: String,
        @Header(key = "channel") channel:String,
        @Header(key = "alias") alias: String,
        @Header(key = "hdid") hdid: String,
        @Query(key = "uid") uid: Long
    ): Deferred<DataResult<DataConfig>>
}
