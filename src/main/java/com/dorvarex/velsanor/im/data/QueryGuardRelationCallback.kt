/*
 * Converts the guard relation query into a (success, response, message) triple for a caller
 * lambda, which is invoked once for each outcome.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class QueryGuardRelationCallback(
    private val callback: (Boolean, Guard.QueryGuardRelationResp?, String?) -> Unit
):VelsaNorRpcService.CallBack<Guard.QueryGuardRelationResp> {
    override fun get(): Guard.QueryGuardRelationResp {
        return Guard.QueryGuardRelationResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<Guard.QueryGuardRelationResp>) {
        // A missing message gives code -1 and empty text, which makes the flag false; only code 0
        // gives true.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        Logger2.info("ChatRepository", "queryGuardRelation success $code ${response.message}")
        callback.invoke(code == 0, response.message, message)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "queryGuardRelation fail $errorCode")
        // A transport failure sends no response and uses the failure's description as the text.
        callback.invoke(false, null, errorCode.description)
    }
}
