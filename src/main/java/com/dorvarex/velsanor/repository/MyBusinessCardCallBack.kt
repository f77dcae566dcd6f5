/*
 * Delivers the caller's own business-card reply to an optional callback, with null standing for a
 * transport failure. A delivered reply goes through whatever its code is, so a non-null argument
 * may still hold a server error code.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * @description  MyBusinessCardCallBack
 */
class MyBusinessCardCallBack(private val callback : ((VelsanorUser.GetMyBusinessCardResp?) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorUser.GetMyBusinessCardResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.getTag(), "fetchProfileCardInfo() onMessageFail: ", e)
        // The errorCode is neither logged nor passed on, so null is the only failure signal the
        // callback gets.
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetMyBusinessCardResp>) {
        val message = response.message
        Logger2.info(UserRepository.getTag(), "fetchProfileCardInfo() onMessageSuccess message: $message")
        callback?.invoke(response.message)
    }

    override fun get(): VelsanorUser.GetMyBusinessCardResp = VelsanorUser.GetMyBusinessCardResp()

}
