/*
 * Declares three POST requests for the tv.athena HTTP client and the small payload types they
 * return. Every request sends the same form fields (appId, sign, data, ticket) to a URL that the
 * caller supplies, along with an X-AuthType header. Each request returns a Deferred that completes
 * with a DataResult wrapping its payload, so callers await it inside a coroutine.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.Url

interface IPayHttpService {
    /**
     * The response carries a single Long amount in SpAmountInfo.
     */
    @Post
    fun getSpAmount(
        @Url url: String,
        @PostParam(key = "appId") appId: String,
        @PostParam(key = "sign") sign: String,
        @PostParam(key = "data") data: String,
        @PostParam(key = "ticket") ticket: String,
        @Header(key = "X-AuthType") authType: String
    ): Deferred<DataResult<SpAmountInfo>>

    /**
     * The response carries only agencyPayUrl, inside EntranceInfo.
     */
    @Post
    fun getAgencyPayUrl(
        @Url url: String,
        @PostParam(key = "appId") appId: String,
        @PostParam(key = "sign") sign: String,
        @PostParam(key = "data") data: String,
        @PostParam(key = "ticket") ticket: String,
        @Header(key = "X-AuthType") authType: String
    ): Deferred<DataResult<EntranceInfo>>

    /**
     * The rate and both currency types arrive as Int codes in CurrencyExchangeRateInfo.
     */
    @Post
    fun getCurrencyExchangeRate(
        @Url url: String,
        @PostParam(key = "appId") appId: String,
        @PostParam(key = "sign") sign: String,
        @PostParam(key = "data") data: String,
        @PostParam(key = "ticket") ticket: String,
        @Header(key = "X-AuthType") authType: String
    ): Deferred<DataResult<CurrencyExchangeRateInfo>>

    @DontProguardClass
    data class SpAmountInfo(
        var amount: Long
    )

    @DontProguardClass
    data class EntranceInfo(
            var agencyPayUrl: String
    )

    @DontProguardClass
    data class CurrencyExchangeRateInfo(
        var rate: Int,
        var srcCurrencyType: Int,
        var destCurrencyType: Int
    )
}
