/*
 * Verification-complete callback that logs the result and then finishes the register process,
 * whether the value is true or false.
 */
package com.dorvarex.velsanor.home

import app.log3.Logger2
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil

/**
 * 认证完成回调：记录结果后结束注册流程（不区分结果）
 * @see RegisterFlagUtil
 */
internal object MainActivityRealIdentifySwitchVerifyCallback : ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        Logger2.info("MainActivity", "setVerifyCompleteCallback $value")
        RegisterFlagUtil.finishRegisterProcess()
    }
}
