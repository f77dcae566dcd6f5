/*
 * Turns the reply of a kiss lottery log RPC into one nullable callback. It passes the whole
 * response when its code is 0, and null on a transport failure or any other code.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.RenleRaMission.QueryKissLotteryLogsResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryKissLotteryLogsCallback(
    val callback: ((QueryKissLotteryLogsResp?) -> Unit)?
) : VelsaNorRpcService.CallBack<QueryKissLotteryLogsResp> {
    /**
     * Returns a new empty response on each call, so no instance is shared between requests.
     */
    override fun get(): QueryKissLotteryLogsResp = QueryKissLotteryLogsResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "queryKissLotteryLogs error : $errorCode,msg = $e")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<QueryKissLotteryLogsResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "queryKissLotteryLogs success , result = $result")
        if (result.code == 0) {
            // The full response goes to the callback, not just one field.
            callback?.invoke(result)
        } else {
            callback?.invoke(null)
        }
    }

}
