/*
 * Turns the RPC result of a youth-mode save into calls on an optional data callback. Both outcomes
 * are relayed from a coroutine launched on UserRepository.scope with the IO dispatcher. A
 * transport failure ends in onDataNotAvailable, and so does a response with a nonzero code.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class SaveYouthModeCallback(private val callback: IDataCallback<VelsanorUser.SaveYouthModeResp>?) : VelsaNorRpcService.CallBack<VelsanorUser.SaveYouthModeResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // A transport failure is logged before the coroutine is launched, while the success path
        // logs inside it.
        Logger2.info(UserRepository.TAG, "saveYouthModeReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        UserRepository.scope.launch(Dispatchers.IO) {
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.SaveYouthModeResp>) {
        UserRepository.scope.launch(Dispatchers.IO) {
            Logger2.info(UserRepository.TAG, "saveYouthModeReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
            with(response.message) {
                when (code) {
                    // Only code 0 counts as success. For example, code 2 passes 2 and the server
                    // message to onDataNotAvailable.
                    0 -> callback?.onDataLoaded(this)
                    else -> callback?.onDataNotAvailable(code, message)
                }
            }
        }
    }

    /**
     * Returns a new empty response object on each call.
     */
    override fun get() = VelsanorUser.SaveYouthModeResp()
}
