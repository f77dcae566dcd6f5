/*
 * Describes one HTTP call purely through annotations: a POST to a caller-given URL with four form
 * fields and an X-AuthType header, answered by an Observable of DataResult that holds a single
 * count.
 */
package com.dorvarex.velsanor.revenue.gift

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.framework.util.DontProguardClass

import io.reactivex.Observable

import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.Url

interface IGiftHttpService {

    /**
     * 查询用户快捷道具数量
     */
    @Post
    fun queryQuickPropsCount(
        @Url url: String,
        @PostParam(key = "appId") appId: String,
        @PostParam(key = "sign") sign: String,
        @PostParam(key = "data") data: String,
        @PostParam(key = "ticket") ticket: String,
        @Header(key = "X-AuthType") authType: String
    ): Observable<DataResult<QuickPropsInfo>>

    @DontProguardClass
    data class QuickPropsInfo(
        var count: Int
    )

}
