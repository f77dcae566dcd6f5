/*
 * Stores gift toast data in UserRepository only when it is worth showing. Failures are logged and
 * leave the stored toast untouched.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QueryGiftToastCallback : VelsaNorRpcService.CallBack<RenleRaUserPromote.QueryGiftToastResp> {
    override fun get(): RenleRaUserPromote.QueryGiftToastResp {
        return RenleRaUserPromote.QueryGiftToastResp()
    }

    override fun onMessageSuccess(message: ProtoResponse<RenleRaUserPromote.QueryGiftToastResp>) {
        val response = message.message
        Logger2.info(UserRepository.tag, "queryGiftToastData() onMessageSuccess message: $response")
        // Stores only when code is 0 and giftNum is positive. A null toastInfo or giftNum makes
        // the chain null, which is not true, so giftNum 0 or a missing toast skips the update.
        if (response.code == 0 && response.toastInfo?.giftNum?.let { it > 0 } == true) {
            UserRepository.setToastInfo(response.toastInfo)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.tag, "queryGiftToastData() onMessageFail: ", e)
    }
}
