/*
 * Reports the result of a gift release request to an optional caller, then clears the stored gift
 * toast whatever the outcome.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class ReleaseGiftCallback(private val callback: ((resultCode: Int)-> Unit)?) : VelsaNorRpcService.CallBack<RenleRaUserPromote.ReleaseGiftResp> {
    override fun get(): RenleRaUserPromote.ReleaseGiftResp {
        return RenleRaUserPromote.ReleaseGiftResp()
    }

    override fun onMessageSuccess(message: ProtoResponse<RenleRaUserPromote.ReleaseGiftResp>) {
        val response = message.message
        Logger2.info(UserRepository.tag, "releaseGiftReq() onMessageSuccess message: $response")
        // On success the caller gets the reply's own code, which can still be nonzero.
        callback?.invoke(response.code)
        UserRepository.setToastInfo(null)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.tag, "releaseGiftReq() onMessageFail: ", e)
        // On failure the transport result code is passed instead, so callers get one Int from
        // either path.
        callback?.invoke(errorCode.resultCode)
        UserRepository.setToastInfo(null)
    }
}
