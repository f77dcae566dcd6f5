/*
 * Handles the reply to the quick-reply gift count RPC by logging only. The class takes no
 * callback, so no result reaches any caller. get() supplies a fresh empty response. Failures are
 * logged at error level, and successes at info level with the whole message.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class MaleQuickReplyGivegiftCountCallback : VelsaNorRpcService.CallBack<VelsanorRevenue.MaleQuickReplyGivegiftCountResp> {
    override fun get(): VelsanorRevenue.MaleQuickReplyGivegiftCountResp {
        return VelsanorRevenue.MaleQuickReplyGivegiftCountResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "maleQuickReplyGivegiftCount fail,errorCode = $errorCode,ex = $e")
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorRevenue.MaleQuickReplyGivegiftCountResp>) {
        Logger2.info("ChatRepository", "maleQuickReplyGivegiftCount onMessageSuccess,result = ${response.message}")
    }

}
