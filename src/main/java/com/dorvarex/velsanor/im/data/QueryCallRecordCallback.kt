/*
 * Turns the call record reply into a three-argument callback invoked once on each outcome, where
 * success means only that the response code is 0.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryCallRecordCallback(
    val callback: (isSuccess: Boolean, items: ArrayList<VelsanorLiveplay.CallRecordItem>, message: String) -> Unit
) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryCallRecordResp> {
    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryCallRecordResp>) {
        // Example: a reply with code 5 and items [a, b] calls back (false, [a, b], message), so
        // items can arrive while success is false; a null message gives code -1 and an empty list.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        val items = response.message?.items?.toCollection(ArrayList<VelsanorLiveplay.CallRecordItem>())
        val result = items ?: arrayListOf()
        Logger2.info("ChatRepository", "queryCallRecord success ${code} ${response.message}")
        callback.invoke(code == 0, result, message)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Logger2.info("ChatRepository", "queryCallRecord fail $errorCode")
        // On a failed request the caller gets no items and the service's error description as the
        // message.
        callback.invoke(false, arrayListOf(), errorCode.description)
    }

    override fun get(): VelsanorLiveplay.QueryCallRecordResp {
        return VelsanorLiveplay.QueryCallRecordResp()
    }
}
