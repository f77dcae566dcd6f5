/*
 * Sends one suspending RPC that asks whether the dynamic toast guide should show, using a request
 * with a fixed scene type, and logs whatever result comes back.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.RenleRaDynamic
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2

object DynamicGuideRepository {
    val tag: String = "DynamicGuideRepository"

    val renleRaDynamics: String = "renleRaDynamics"
    val queryIfNeedDynamicToast: String = "queryIfNeedDynamicToast"

    suspend fun queryDynamicGuideShow(): RpcResult<RenleRaDynamic.QueryIfNeedDynamicToastResp>? {
        val req = RenleRaDynamic.QueryIfNeedDynamicToastReq().apply {
            sceneType = 1
        }
        val request = ServiceRequest().apply {
            functionName = queryIfNeedDynamicToast
            serverName = renleRaDynamics
            protoMessage = req
        }
        // The first lambda supplies an empty response to decode into, and the next two read its
        // code and message; the result may be null and is logged unchanged.
        return RpcCoroutineSender.sendAndAwait(request, { RenleRaDynamic.QueryIfNeedDynamicToastResp() }, { it.code }, { it.message }).also {
            Logger2.info(tag, "queryDynamicGuideShow result = $it")
        }
    }
}
