/*
 * Handles the result of a user-info update RPC and forwards it to an optional callback from an IO
 * coroutine on UserRepository.scope. On code 0, the returned user info goes to the callback and
 * then into the repository cache. Any other code shows a toast and then reports the code and
 * message as unavailable. A transport failure skips the toast and only reports the error.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class UpdateUserInfoCallback(private val callback: IDataCallback<VelsanorUser.UserInfo>?) : VelsaNorRpcService.CallBack<VelsanorUser.UpdateUserInfoByPropsResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        UserRepository.scope.launch(Dispatchers.IO) {
            Logger2.info(UserRepository.TAG, "updateUserInfo onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.UpdateUserInfoByPropsResp>) {
        UserRepository.scope.launch(Dispatchers.IO) {
            Logger2.info(UserRepository.TAG, "updateUserInfo ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.userInfo}]")
            // The callback is notified before the returned info is written to the cache.
            if (response.message.code == 0) {
                callback?.onDataLoaded(response.message.userInfo)
                UserRepository.saveUserInfoToCache(response.message.userInfo)
            } else {
                when (response.message.code) {
                    // Codes 1 and 3 both show the same nickname-save string resource.
                    1 -> {
                        ToastWrapUtil.showToast(AppContext.getResString(R.string.regular_report_nickname_save))
                    }
                    3 -> {
                        ToastWrapUtil.showToast(AppContext.getResString(R.string.regular_report_nickname_save))
                    }
                    -5 -> {
                        ToastWrapUtil.showToastResId(R.string.policy_switch_error_content)
                    }
                    // Code 2013 and every unlisted nonzero code show the server's own message
                    // text.
                    2013 -> {
                        ToastWrapUtil.showToast(response.message.message)
                    }
                    else -> {
                        ToastWrapUtil.showToast(response.message.message)
                    }
                }
                // This runs after the toast for every nonzero code. For example, code 3 shows the
                // nickname toast and then passes 3 and the server message on.
                callback?.onDataNotAvailable(response.message.code, response.message.message)
            }
        }
    }

    /**
     * Returns a new empty response object on each call.
     */
    override fun get() = VelsanorUser.UpdateUserInfoByPropsResp()
}
