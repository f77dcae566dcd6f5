/*
 * Handles the reply to saving the indexShow setting. Code 0 passes the whole reply to the caller
 * and updates UserRepository's login-handled state. Any other code, or a transport failure,
 * reaches onDataNotAvailable with the code and message.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class SaveIndexShowCallback(
    private val callback: IDataCallback<VelsanorUser.SaveIndexShowResp>?,
    private val indexShow: Int
) : VelsaNorRpcService.CallBack<VelsanorUser.SaveIndexShowResp> {

    override fun get(): VelsanorUser.SaveIndexShowResp {
        return VelsanorUser.SaveIndexShowResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.tag, "saveIndexShow() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(message: ProtoResponse<VelsanorUser.SaveIndexShowResp>) {
        Logger2.info(UserRepository.tag,
            "saveIndexShow() " + (if (message.message.code == 0) "Success " else "onError") + "code : ${message.message.code} -  ${message.message.message}]")
        val resp = message.message
        when (val resultCode = resp.code) {
            0 -> {
                callback?.onDataLoaded(resp)
                // Runs after the caller is notified and only on code 0, so a failed save leaves
                // the login-handled state unchanged.
                UserRepository.setLoginHandled(indexShow == 1)
            }
            else -> callback?.onDataNotAvailable(resultCode, resp.message)
        }
    }
}
