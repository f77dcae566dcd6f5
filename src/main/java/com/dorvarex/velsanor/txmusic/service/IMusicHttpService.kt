/*
 * Declares a single HTTP POST call whose target URL and string body are supplied per call, sending
 * action, version, timestamp, region and authorization values as request headers and returning the
 * response body as an Observable of String.
 */
package com.dorvarex.velsanor.txmusic.service

import io.reactivex.Observable
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.Url

interface IMusicHttpService {

    @Post
    fun searchRecommendMusicListDetail(
        @Url url: String,
        @Body body: String,
        @Header(key = "X-TC-Action") action: String,
        @Header(key = "X-TC-Version") version: String,
        @Header(key = "X-TC-Timestamp") timestamp: String,
        @Header(key = "X-TC-Region") region: String,
        @Header(key = "Authorization") authorization: String
    ): Observable<String>
}
