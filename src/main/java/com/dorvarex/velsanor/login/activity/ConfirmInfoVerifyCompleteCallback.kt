/*
 * Runs once real-identity verification reports back. It clears the host's pending verifier and
 * loading flag, stores the last-login avatar, and then hands off to link handling, which navigates
 * home, before ending the register flow.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.login.util.LastLoginStore
import app.log3.Logger2

internal class ConfirmInfoVerifyCompleteCallback internal constructor(private val host: ConfirmInfoActivity) : Function1<Boolean, Unit> {
    override fun invoke(result: Boolean) {
        this.host.realIdentifyVerify = null
        this.host.mViewModel.loadingLiveData.value = false
        // The result is only logged, so every later step runs whether verification succeeded or
        // not.
        Logger2.info("ConfirmInfoActivity", "setVerifyCompleteCallback $result")
        // Only logged; the flow continues either way.
        if (host.isDestroyed || host.isFinishing) {
            Logger2.info("ConfirmInfoActivity", "setVerifyCompleteCallback isDestroyed")
        }
        // When no head URL is present, an empty string is stored.
        LastLoginStore.saveLastLogin(this.host.mViewModel.headUrlLiveData.value?.headUrl ?: "")
        JumpFirstActivityUtil.handleLink(ConfirmInfoRegisterObserverHomeCallback(host))
        RegisterFlagUtil.finishRegisterProcess()
    }
}
