/*
 * Refreshes UserRepository's bind-info state from a get-user-bind-infos reply, and there is no
 * caller callback. Only code 0 stores the list in the cache under the current user id and posts it
 * to the LiveData. A failure or a non-zero code leaves both untouched and is only logged.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class UserBindInfosCallBack : VelsaNorRpcService.CallBack<VelsanorUser.GetUserBindInfosResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "getUserBindInfos onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetUserBindInfosResp>) {
        Logger2.info(UserRepository.getTag(), "getUserBindInfos ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
        if (response.message.code == 0) {
            val bindInfosList = response.message.userBindInfos.toList()

            UserRepository.getUserBindInfoCache().put(AccountManager.getCurrentUserId(), bindInfosList)
            // Unlike the setValue in PhoneBindedCallBack, postValue may be called from any thread.
            // Observers get the list later, on the main thread.
            UserRepository.getUserBindInfosLiveData().postValue(bindInfosList)
        }
    }

    override fun get(): VelsanorUser.GetUserBindInfosResp {
        return VelsanorUser.GetUserBindInfosResp()
    }
}
