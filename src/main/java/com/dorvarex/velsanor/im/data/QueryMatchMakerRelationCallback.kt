/*
 * Forwards the result of a match maker relation RPC to a nullable callback, but only when the
 * response carries a non-null result. A failure is only logged.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaRelation.MatchMakerRelationResult
import com.velsanor.proto.nano.RenleRaRelation.QueryMatchMakerRelationResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryMatchMakerRelationCallback(
    private val callback: ((MatchMakerRelationResult) -> Unit)?
) : VelsaNorRpcService.CallBack<QueryMatchMakerRelationResp> {
    override fun get(): QueryMatchMakerRelationResp = QueryMatchMakerRelationResp()

    override fun onMessageSuccess(response: ProtoResponse<QueryMatchMakerRelationResp>) {
        Logger2.info("ChatRepository", "queryMatchMakerRelation onMessageSuccess,result = ${response.message}")
        val result = response.message.result
        // The response code is not checked here: any non-null result is delivered, whatever the
        // code.
        if (result != null) {
            callback?.invoke(result)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        // The callback is not invoked here, so a failed request produces no callback at all.
        Logger2.error("ChatRepository", "queryMatchMakerRelation fail,errorCode = $errorCode,ex = $e")
    }
}
