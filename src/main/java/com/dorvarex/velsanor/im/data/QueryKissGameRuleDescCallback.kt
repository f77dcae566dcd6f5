/*
 * Turns the reply of a game rule description RPC into one nullable String callback. It passes the
 * content when the response code is 0 and null in every other case, and logs both outcomes under
 * the ChatRepository tag.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission.QueryGameRuleDescResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryKissGameRuleDescCallback(
    val callback: ((String?) -> Unit)?
) : VelsaNorRpcService.CallBack<QueryGameRuleDescResp> {
    override fun get(): QueryGameRuleDescResp = QueryGameRuleDescResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "queryKissGameRuleDesc error : $errorCode,msg = $e")
        // A transport failure also reports null, the same as a nonzero code, so callers cannot
        // tell the two apart.
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<QueryGameRuleDescResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "queryKissGameRuleDesc success , result = $result")
        if (result.code == 0) {
            callback?.invoke(result.content)
        } else {
            callback?.invoke(null)
        }
    }
}
