/*
 * Declares three HTTP calls about the privacy agreement. Each takes its full url from the caller
 * and returns a Deferred of a result that may be null. One fetches the agreement HTML, one fetches
 * the latest agreement change, and one reports agreement to a given release time.
 */
package com.dorvarex.velsanor.login.util

import com.dorvarex.velsanor.framework.bean.DataResult
import com.dorvarex.velsanor.login.been.PrivacyPolicyChangeResp
import com.dorvarex.velsanor.login.been.PrivacyPolicyHtmlResp
import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.Url

interface IReportAgreePrivacyService {

    /**
     * Sends no identity headers, unlike the other two calls.
     */
    @Get
    fun fetchLatestPrivacyAgreementHtml(@Url url: String): Deferred<DataResult<PrivacyPolicyHtmlResp?>?>

    /**
     * Sends the identity values as the headers otp, hdid, os, app and version, not as query
     * params.
     */
    @Get
    fun getLatestPrivacyAgreement(
        @Url url: String,
        @Header(key = "otp") token: String,
        @Header(key = "hdid") hdid: String,
        @Header(key = "os") os: String,
        @Header(key = "app") appId: String,
        @Header(key = "version") version: String
    ): Deferred<DataResult<PrivacyPolicyChangeResp?>?>


    /**
     * The createTime argument is sent as the form param releaseTime, along with the same five
     * headers as getLatestPrivacyAgreement.
     */
    @Post
    fun report(
            @Url url: String,
            @PostParam(key = "releaseTime") createTime: Long,
            @Header(key = "otp") token: String,
            @Header(key = "hdid") hdid: String,
            @Header(key = "os") os: String,
            @Header(key = "app") appId: String,
            @Header(key = "version") version: String
    ): Deferred<DataResult<PrivacyPolicyChangeResp?>?>
}
