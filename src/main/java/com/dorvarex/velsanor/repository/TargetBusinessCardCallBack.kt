/*
 * Passes another user's business-card reply to an optional callback, using null for a transport
 * failure. A delivered reply is passed on whatever its code, so callers must check the code inside
 * it. It logs the same fetchProfileCardInfo text as MyBusinessCardCallBack, so the logs alone do
 * not show which card request they came from.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * @description  TargetBusinessCardCallBack
 */
class TargetBusinessCardCallBack(private val callback : ((VelsanorUser.GetTargetBusinessCardResp?) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetTargetBusinessCardResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.getTag(), "fetchProfileCardInfo() onMessageFail: ", e)
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetTargetBusinessCardResp>) {
        val message = response.message
        Logger2.info(UserRepository.getTag(), "fetchProfileCardInfo() onMessageSuccess message: $message")
        callback?.invoke(response.message)
    }

    override fun get(): VelsanorUser.GetTargetBusinessCardResp = VelsanorUser.GetTargetBusinessCardResp()

}
