/*
 * Fetches the teenager limit configuration over HTTP from a suspending call. It builds the URL
 * from a token, creates a TeenagerModeService, awaits its deferred result, and yields null when a
 * step is missing or an exception occurs.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.auth.Auth
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService
import app.webconfig.UrlProvider

/**
 * 青少年模式仓库，负责获取青少年模式配置
 */
object TeenagerModeRepository {

    val TAG = "TeenagerModeRepository"

    /**
     * 获取青少年模式配置
     */
    suspend fun getTeenagerLimitConfig(): TeenagerLimitConfigResult?{
        val url = UrlProvider.buildTeenagerConfigUrl(Auth.getAcrossBusinessOtpToken())
        Logger2.info(TAG, "getTeenagerLimitConfig")
        // Returns null early if no HTTP service is registered or it cannot create the service.
        val service =
                Axis.getService(IHttpService::class.java)
                        ?.create(TeenagerModeService::class.java) ?: return null
        val deferred = service.getTeenagerLimitConfigAsync(url) ?: return null
        // Exceptions from await are caught, so callers get null instead of an error.
        return try {
            val result = deferred.await()
            Logger2.info(TAG, "success $result")
            result
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.info(TAG, "fail $Unit")
            null
        }
    }
}
