/*
 * Turns the outcome of a delete-WeChat RPC into one Int for an optional callback. A transport
 * failure gives the failure's resultCode, and a delivered reply gives its own code.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class DelUserWeChatCallBack(private val callback: ((Int) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.DelUserWeChatResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.getTag(), "delUserWeChat() onMessageFail: ", e)
        callback?.invoke(errorCode.resultCode)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.DelUserWeChatResp>) {
        val message = response.message
        Logger2.info(UserRepository.getTag(), "delUserWeChat() onMessageSuccess message: $message")
        // The code is passed on unchecked, so the caller alone must tell 0 from an error code.
        callback?.invoke(message.code)
    }

    override fun get(): VelsanorUser.DelUserWeChatResp = VelsanorUser.DelUserWeChatResp()
}
