/*
 * Bridges a get-user-bind-infos RPC to a suspended coroutine and resumes it with whether the
 * current user has an active phone binding. On code 0 the list is cached under the current user id
 * and set on the LiveData. It is then read back from the cache and scanned for platform 0. A
 * failure, a non-zero code or a missing phone entry all resume with false.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class PhoneBindedCallBack(private val resumeContinuation: Continuation<Boolean>) : VelsaNorRpcService.CallBack<VelsanorUser.GetUserBindInfosResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "isPhoneBindedBySuspend onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        resumeContinuation.resume(false)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetUserBindInfosResp>) {
        Logger2.info(UserRepository.getTag(), "isPhoneBindedBySuspend $response")
        if (response.message.code == 0) {
            val bindInfosList = response.message.userBindInfos.toList()

            UserRepository.getUserBindInfoCache().put(AccountManager.getCurrentUserId(), bindInfosList)
            // The value is set directly rather than posted, and LiveData.setValue throws when it
            // is called off the main thread.
            UserRepository.getUserBindInfosLiveData().value = bindInfosList

            UserRepository.getUserBindInfoCache().get(AccountManager.getCurrentUserId())?.let { bindInfoList ->

                for (bindInfo in bindInfoList) {
                    // platform 0 is the phone binding
                    if (bindInfo.platform == 0) {
                        // Only status 1 counts as bound. The return stops the trailing
                        // resume(false) from running, because a continuation may be resumed only
                        // once and a second resume throws.
                        resumeContinuation.resume(bindInfo.status == 1)
                        return
                    }

                }
            }
        }
        resumeContinuation.resume(false)
    }

    override fun get(): VelsanorUser.GetUserBindInfosResp {
        return VelsanorUser.GetUserBindInfosResp()
    }
}
