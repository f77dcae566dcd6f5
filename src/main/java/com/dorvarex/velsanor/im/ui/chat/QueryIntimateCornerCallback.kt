/*
 * Turns the callback-style intimate-corner query on VelsaNorRpcService into a suspending result.
 * Each callback resumes the continuation once. A successful call with result code 0 passes the
 * response, and any other outcome passes null. get() returns a new empty response object.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class QueryIntimateCornerCallback(private val continuation: Continuation<RenleRaPrivilege.QueryIntimateCornerResp?>) : VelsaNorRpcService.CallBack<RenleRaPrivilege.QueryIntimateCornerResp> {
    override fun get(): RenleRaPrivilege.QueryIntimateCornerResp {
        return  RenleRaPrivilege.QueryIntimateCornerResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.QueryIntimateCornerResp>) {
        Logger2.info("ChatBusinessViewModel", "queryIntimateCorner success, result = ${response.message}")
        // A nonzero code, such as 2, arrives as a success callback yet resumes with null, so
        // callers see no difference from onMessageFail.
        if (response.resultCode == 0) {
            continuation.resume(response.message)
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Logs the error and exception, then resumes with null so the suspended caller continues.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatBusinessViewModel", "queryIntimateCorner error: $errorCode,msg = $e")
        continuation.resume(null)
    }
}
