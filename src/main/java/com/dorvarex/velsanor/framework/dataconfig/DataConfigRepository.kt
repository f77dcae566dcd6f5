/*
 * Sends the UI config request and unwraps its response. fetchConfig builds an IDataConfigService
 * from the HTTP service registered with Axis, adds the current user id and channel to the caller's
 * values, awaits the Deferred and returns its data.
 */
package com.dorvarex.velsanor.framework.dataconfig

import app.account.AccountManager
import app.channel.ChannelResolver
import com.dorvarex.velsanor.framework.dataconfig.bean.DataConfig
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

object DataConfigRepository {
    private const val TAG = "DataConfigRepository"
    suspend fun fetchConfig(url: String, alias: String, hdid: String, version: String): DataConfig? {
        val currentUid = AccountManager.getCurrentUserId()
        val service = Axis.getService(IHttpService::class.java)
        val appService = service?.create(IDataConfigService::class.java)
        val deferredResult =
            appService?.getConfigAsync(url, version, ChannelResolver.channel, alias, hdid, currentUid)
                ?: run {
                    Logger2.error(TAG, "fail error")
                    return null
                }
        try {
            val result = deferredResult.await()
            Logger2.info(TAG, "success code : ${result.code} message : ${result.message}")
            return result.data
        } catch (e: Exception) {
            Logger2.error(TAG, "fail $e")
        }
        return null
    }
}
