/*
 * Bridges the callback-based VelsaNorRpcService to a coroutine for the intimate-space missions
 * request. Each callback resumes the stored continuation once: with the response message on
 * success, or with null otherwise. get() hands the service a new empty response object.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfMission
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GetIntimateSpaceMissionsCallback(private val continuation: Continuation<SpfMission.GetIntimateSpaceMissionsResp?>) : VelsaNorRpcService.CallBack<SpfMission.GetIntimateSpaceMissionsResp> {
    override fun get(): SpfMission.GetIntimateSpaceMissionsResp {
        return  SpfMission.GetIntimateSpaceMissionsResp()
    }

    override fun onMessageSuccess(protoResponse: ProtoResponse<SpfMission.GetIntimateSpaceMissionsResp>) {
        Logger2.info("ChatBusinessViewModel", "getIntimateSpaceMissions success, result = ${protoResponse.message}")
        // Only resultCode 0 yields the message. For example, resultCode 1 still reaches
        // onMessageSuccess but resumes with null, the same value a transport failure gives.
        if (protoResponse.resultCode == 0) {
            continuation.resume(protoResponse.message)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Failures are logged with the fail result and exception, then resume with null, just as a
     * nonzero code does.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatBusinessViewModel", "getIntimateSpaceMissions error: $errorCode,msg = $e")
        continuation.resume(null)
    }
}
