/*
 * Delivers the result of a user-infos request to an optional list callback on the main dispatcher.
 * A failed call passes on the service error. A response with code 0 and a non-null, non-empty list
 * hands the callback a new list, then caches each entry through UserRepository. Every other
 * response falls through to onDataNotAvailable with the response code and message.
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

class UserInfosCallback(
    private val callback: IDataCallback<List<VelsanorUser.UserInfo>>?
) :
    VelsaNorRpcService.CallBack<VelsanorUser.GetUserInfosResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(
            UserRepository.tag,
            "getUserInfos onMessageFail [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
        )
        // Switches to Main so the callback runs there, while the logging above runs on the calling
        // thread.
        UserRepository.scope.launch(Dispatchers.Main) {
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetUserInfosResp>) {
        Logger2.info(
            UserRepository.tag,
            "getUserInfos onMessageSuccess, code:${response.message.code}, message:${response.message.message}"
        )
        UserRepository.scope.launch(Dispatchers.Main) {
            if (response.message.code == 0) {
                response.message.userInfos?.let { userInfoList ->
                    if (userInfoList.isNotEmpty()) {
                        // toList hands the callback a new List built from the response's users.
                        callback?.onDataLoaded(userInfoList.toList())
                        userInfoList.forEach { userInfo ->
                            UserRepository.saveUserInfoToCache(userInfo)
                        }
                        // Skips the fallback below; without this return, a successful result would
                        // also be reported as unavailable.
                        return@launch
                    }
                }
            }
            // Reached for nonzero codes and for code 0 with no users. For example, code 0 with an
            // empty list reports code 0 as unavailable.
            callback?.onDataNotAvailable(response.message.code, "" + response.message.message)
        }
    }

    override fun get(): VelsanorUser.GetUserInfosResp {
        return VelsanorUser.GetUserInfosResp()
    }

}
