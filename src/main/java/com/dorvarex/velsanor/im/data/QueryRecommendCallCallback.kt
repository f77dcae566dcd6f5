/*
 * Reduces a recommend call RPC reply to one callback of success flag, item list and message.
 * Success means code 0. A failure gives false, an empty list and the failure description.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryRecommendCallCallback(
    private val callback: (Boolean, ArrayList<VelsanorLiveplay.RecommendCallItem>, String) -> Unit
): VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryRecommendCallResp> {
    override fun get(): VelsanorLiveplay.QueryRecommendCallResp =
        VelsanorLiveplay.QueryRecommendCallResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.info("ChatRepository", "queryRecommendCall fail $errorCode")
        callback.invoke(false, ArrayList(), errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryRecommendCallResp>) {
        // A null message gives code -1, which reports false, along with an empty list and an empty
        // message.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        // Copies the items array into a new ArrayList; null items give an empty list.
        val recommendCallList = response.message?.items?.let { ArrayList(it.asList()) } ?: ArrayList()
        Logger2.info("ChatRepository", "queryRecommendCall success $code ${response.message}")
        callback.invoke(code == 0, recommendCallList as ArrayList<VelsanorLiveplay.RecommendCallItem>, message)
    }
}
