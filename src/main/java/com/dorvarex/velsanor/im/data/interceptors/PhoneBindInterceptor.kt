/*
 * Runs a switch-controlled verification from IBizSwitchService before a remote message is sent,
 * and reports true through interceptCallback when the message must be held back. A failed check
 * also marks the message FAIL, saves it and reports an error carrying ERROR_CODE_INTERCEPTRED.
 */
package com.dorvarex.velsanor.im.data.interceptors

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.syroren.im.Error
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * 手机绑定、实名认证检查的拦截器
 */
class PhoneBindInterceptor: AbsMsgInterceptor() {

    companion object {
        val TAG = "PhoneBindInterceptor"
    }

    override fun intercept(targetMsg: Msg, interceptCallback: ((Boolean) -> Unit)?,
                           failCallback: ((Error, Msg) -> Unit)?) {
        // Official messages, and any message an overriding allowIntercepted rejects, skip
        // verification and are reported as not intercepted.
        if (allowIntercepted(targetMsg) && !targetMsg.isOfficialSend) {
            //需要手机校验 和 实名认证校验
            var switchVerify: IRealIdentifySwitchVerify? =
                Axis.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
            // If the service or verifier is null, neither callback is ever invoked.
            switchVerify?.setVerifyCompleteCallback {
                // A false verify result makes passVerify true, which here means the message is
                // intercepted.
                val passVerify = !it
                Logger2.info(TAG, "PhoneBindInterceptor passVerify $it.")
                if (passVerify) {
                    //未通过校验
                    targetMsg.status = MsgStatus.FAIL
                    IMDataRepository.updateMsgList(arrayOf(targetMsg))
                    failCallback?.invoke(Error(ERROR_CODE_INTERCEPTRED, "message has been intercepted on local."), targetMsg)
                }
                interceptCallback?.invoke(passVerify)
                // Clearing the callback stops later completions from failing the same message
                // again.
                switchVerify?.setVerifyCompleteCallback(null)
            }
            switchVerify?.registerRealIdentifySwitchVerify(11)
        } else {
            interceptCallback?.invoke(false)
        }
    }
}
