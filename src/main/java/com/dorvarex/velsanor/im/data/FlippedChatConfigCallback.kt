package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class FlippedChatConfigCallback(val callback: ((RenleRaPrivilege.GetFlippedChatConfigResp) -> Unit)?): VelsaNorRpcService.CallBack<RenleRaPrivilege.GetFlippedChatConfigResp> {
    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.GetFlippedChatConfigResp>) {
        val result = response.message
        Logger2.info("ChatRepository","getFlippedChatConfig onMessageSuccess,result = $result")
        // The response is delivered without checking its code, so callers also receive error
        // responses.
        callback?.invoke(result)
    }

    override fun get(): RenleRaPrivilege.GetFlippedChatConfigResp = RenleRaPrivilege.GetFlippedChatConfigResp()

    /**
     * A failure is logged and an empty response with code -1 is delivered, so a caller waiting
     * on the callback still hears back and can tell it from a success.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","getFlippedChatConfig fail,errorCode = $errorCode,ex = $e")
        callback?.invoke(get().also { it.code = -1 })
    }

}
