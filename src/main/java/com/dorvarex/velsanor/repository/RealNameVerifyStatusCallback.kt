/*
 * Handles the outcome of a real-name verification status request and passes it to an optional data
 * callback. A failed call or a nonzero response code reaches the callback as unavailable data.
 * Code 0 hands the response to the callback and also emits it into UserRepository's shared
 * real-name state flow on UserRepository's scope.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.launch
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class RealNameVerifyStatusCallback(
    private val callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?,
    private val requestId: Long
) : VelsaNorRpcService.CallBack<VelsanorUser.GetSaAuthInfoResp> {


    override fun onMessageFail(
        errorCode: ServiceFailResult,
        e: Exception?
    ) {
        Logger2.info(
            UserRepository.tag,
            "fetchUserRealNameVerifyStatus onError " +
                    "[errorCode : ${errorCode.resultCode} - ${errorCode.description}]" +
                    e
        )
        // On a failed call, the callback gets the service's own result code and description.
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetSaAuthInfoResp>) {
        Logger2.info(
            UserRepository.tag,
            "fetchUserRealNameVerifyStatus ${if (response.message.code == 0) "Success " else "onError"}" +
                    "code : ${response.message.code}" +
                    ", uid:${response.message.uid}]"
        )

        // Only code 0 counts as success. Any other code, for example 5, is reported as unavailable
        // with that code and an empty description.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
            // The emit runs in a coroutine launched on the shared scope. The callback has already
            // been notified before the flow sees the value.
            UserRepository.scope.launch {
                UserRepository.realNameStateFlow.emit(response.message)
            }
        } else {
            callback?.onDataNotAvailable(response.message.code, "")
        }
    }

    /**
     * Returns a new, empty response instance on each call.
     */
    override fun get() = VelsanorUser.GetSaAuthInfoResp()

}
