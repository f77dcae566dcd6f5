/*
 * Declares payment request calls as annotated methods. Each one is marked @Get and takes its full
 * target address from the @Url parameter instead of a fixed path. Every other argument is sent
 * under its @GetParam key. Each returns a Deferred<String> that the caller awaits for the raw
 * response text, and no parsing happens here.
 */
package com.dorvarex.velsanor.personal.settings

import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.Url

interface ICharge {

    /**
     * Every argument is a String, so the caller formats amount as text. The GetParam key names,
     * such as currencyType, are the exact names sent in the request.
     */
    @Get
    fun charge(
        @Url url: String,
        @GetParam(key = "appid") appid: String,
        @GetParam(key = "uid") uid: String,
        @GetParam(key = "amount") amount: String,
        @GetParam(key = "description") description: String,
        @GetParam(key = "currencyType") currencyType: String,
        @GetParam(key = "countryCode") countryCode: String
    ): Deferred<String>

    @Get
    fun checkFirstRecharge(
        @Url url: String,
        @GetParam(key = "appid") appid: String,
        @GetParam(key = "uid") uid: String,
        @GetParam(key = "countryCode") countryCode: String
    ): Deferred<String>


    @Get
    fun clearFirstRecharge(
        @Url url: String,
        @GetParam(key = "appid") appid: String,
        @GetParam(key = "uid") uid: String,
        @GetParam(key = "countryCode") countryCode: String
    ): Deferred<String>

    /**
     * Unlike the appid-based calls, this method and releaseFirstChargeReward send only uid, so the
     * url argument alone decides which server handles them.
     */
    @Get
    fun clearFirstRechargeBizServer(
        @Url url: String,
        @GetParam(key = "uid") uid: String
    ): Deferred<String>

    @Get
    fun queryDiamond(
        @Url url: String,
        @GetParam(key = "appid") appid: String,
        @GetParam(key = "uid") uid: String,
        @GetParam(key = "currencyType") currencyType: String,
        @GetParam(key = "countryCode") countryCode: String
    ): Deferred<String>

    @Get
    fun releaseFirstChargeReward(
        @Url url: String,
        @GetParam(key = "uid") uid: String
    ): Deferred<String>
}
