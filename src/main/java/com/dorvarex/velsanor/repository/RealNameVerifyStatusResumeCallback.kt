/*
 * Turns a real-name verification status request into a Boolean for a suspended caller. Each
 * callback path resumes the continuation exactly once. Failed calls and nonzero codes resume with
 * false. Code 0 resumes with whether authStatus equals 1, then emits the response into
 * UserRepository's shared real-name state flow.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class RealNameVerifyStatusResumeCallback(private val continuation: Continuation<Boolean>) :
    VelsaNorRpcService.CallBack<VelsanorUser.GetSaAuthInfoResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(
            UserRepository.tag,
            "fetchUserRealNameVerifyStatus onError " +
                    "[errorCode : ${errorCode.resultCode} - ${errorCode.description}]" +
                    e
        )
        // Resumes with false rather than with an exception, so callers cannot tell a failed call
        // from an unverified user.
        continuation.resume(false)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetSaAuthInfoResp>) {
        Logger2.info(
            UserRepository.tag,
            "fetchUserRealNameVerifyStatus ${if (response.message.code == 0) "Success " else "onError"}" +
                    "code : ${response.message.code}" +
                    " -  ${response.message}]"
        )

        if (response.message.code == 0) {
            // A successful call can still yield false: authStatus 0 or 2 gives false, and only 1
            // gives true. The emit is launched after resuming, so the caller does not wait for it.
            continuation.resume(response.message.authStatus == 1)
            UserRepository.scope.launch {
                UserRepository.realNameStateFlow.emit(response.message)
            }
        } else {
            continuation.resume(false)
        }
    }

    /**
     * Returns a new, empty response instance on each call.
     */
    override fun get(): VelsanorUser.GetSaAuthInfoResp = VelsanorUser.GetSaAuthInfoResp()

}
