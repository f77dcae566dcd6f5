/*
 * Turns the result of a miss-you click RPC into a success flag and a message for an optional
 * lambda. A failure passes false with the failure description. A reply passes whether its code
 * equals 0, along with the server's message.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 *
 * <p>想你点击接口回调
 */
class MissYouClickCallback(val callback: ((Boolean, String) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorNotice.MissYouResp> {
    override fun get(): VelsanorNotice.MissYouResp {
        return VelsanorNotice.MissYouResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "missYouClick error : $errorCode,msg = $e")
        callback?.invoke(false, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.MissYouResp>) {
        Logger2.info("ChatRepository", "missYouClick success , result = ${response.message}")
        // A nonzero code, such as 3, reports false but still forwards the server's message text
        // unchanged.
        val code = response.message.code
        val msg = response.message.message
        callback?.invoke(code == 0, msg)
    }
}
