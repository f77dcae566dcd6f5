/*
 * Turns a president-check reply into a single boolean for an optional caller callback. Either
 * outcome, including a transport failure, ends in one invocation.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class CheckPresidentCallback(
    private val callback: ((isPresident: Boolean) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorRevenue.CheckUserIsPresidentResp> {

    override fun get(): VelsanorRevenue.CheckUserIsPresidentResp {
        return VelsanorRevenue.CheckUserIsPresidentResp()
    }

    override fun onMessageSuccess(message: ProtoResponse<VelsanorRevenue.CheckUserIsPresidentResp>) {
        Logger2.info(UserRepository.tag, "checkUserIsPresident ${message.message.isPresident}")
        // Passes the server's flag as it is, without checking the reply's code.
        callback?.invoke(message.message.isPresident)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.tag, "checkUserIsPresident onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        // A failed request reports false, so a caller sees the same value as for a user who is not
        // a president.
        callback?.invoke(false)
    }
}
