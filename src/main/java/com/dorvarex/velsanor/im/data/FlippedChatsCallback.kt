/*
 * Delivers the flipped chats from a reply to the caller, but only when the response code is 0. On
 * a nonzero code or a failed request the callback is not invoked and the outcome is only logged.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FlippedChatsCallback(val callback: ((List<RenleRaPrivilege.FlippedChat>) -> Unit)?) : VelsaNorRpcService.CallBack<RenleRaPrivilege.GetFlippedChatsResp> {
    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.GetFlippedChatsResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "getFlippedChats onMessageSuccess,result = $result")
        if (result.code == 0) {
            // A null chat array becomes an empty list, so the callback never receives null here.
            callback?.invoke(result.flippedChats?.toList() ?: arrayListOf())
        }
    }

    override fun get(): RenleRaPrivilege.GetFlippedChatsResp = RenleRaPrivilege.GetFlippedChatsResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "getFlippedChats fail,errorCode = $errorCode,ex = $e")
    }
}
