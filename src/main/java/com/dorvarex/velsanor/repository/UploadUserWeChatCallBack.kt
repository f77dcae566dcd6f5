/*
 * Hands the upload-WeChat reply to a required callback, with null for a transport failure. On any
 * delivered reply it then shows the server's message as a toast when that message is non-empty.
 * The callback always runs before the toast.
 */
package com.dorvarex.velsanor.repository

import android.text.TextUtils
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * @description  UploadUserWeChatCallBack
 */
class UploadUserWeChatCallBack(callback : (VelsanorUser.UploadUserWeChatResp?)-> Unit) : VelsaNorRpcService.CallBack<VelsanorUser.UploadUserWeChatResp> {
    private var callback = callback

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.getTag(), "uploadUserWeChat() onMessageFail: ", e)
        callback.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.UploadUserWeChatResp>) {
        val message = response.message
        Logger2.info(UserRepository.getTag(), "uploadUserWeChat() onMessageSuccess message: $message")
        // Codes 2050 and 0 take the same action as every other code, so the callback gets the
        // reply whatever its code is.
        when (message.code) {
            2050, 0 -> {
                callback.invoke(message)
            }
            else -> {
                callback.invoke(message)
            }
        }
        // The toast shows for success and error codes alike, whenever the reply carries text, and
        // the failure path never shows one.
        if (!TextUtils.isEmpty(message.message)) {
            ToastWrapUtil.showToast(message.message)
        }
    }

    override fun get(): VelsanorUser.UploadUserWeChatResp = VelsanorUser.UploadUserWeChatResp()
}
