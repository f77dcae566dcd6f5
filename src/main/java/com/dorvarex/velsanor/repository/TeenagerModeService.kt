/*
 * Declares the GET endpoint whose full URL is passed per call, returning a deferred response.
 */
package com.dorvarex.velsanor.repository

import kotlinx.coroutines.Deferred
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.Url

interface TeenagerModeService {

    @Get
    fun getTeenagerLimitConfigAsync(@Url url: String): Deferred<TeenagerLimitConfigResult?>
}
