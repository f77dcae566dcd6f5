/*
 * Reports the result of an invite-guard RPC as a success flag and a message. A failure passes
 * false with the failure description. A reply passes whether its code is 0, together with the
 * server's message text.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 *
 * <p>邀请守护回调
 */
class InviteGuardCallback(val callback: ( success: Boolean, message: String) -> Unit) : VelsaNorRpcService.CallBack<Guard.InviteGuardResp> {
    override fun get(): Guard.InviteGuardResp {
        return Guard.InviteGuardResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.info("ChatRepository", "inviteGuard fail $errorCode")
        callback.invoke(false, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<Guard.InviteGuardResp>) {
        // A null message gives code -1 and empty text, so the lambda still runs and gets false.
        val result = response.message?.code ?: -1
        Logger2.info("ChatRepository", "inviteGuard success $result ${response.message}")
        callback.invoke(result == 0, response.message?.message ?: "")
    }
}
