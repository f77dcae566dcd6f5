/*
 * Keeps a per-user boolean preference for the registration flow. The key ends with the current
 * user id. Start writes true, finish writes false, and the query reads the same key back.
 */
package com.dorvarex.velsanor.login.realidentify

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.PreferenceHelper

object RegisterFlagUtil {
    private val TAG = RegisterFlagUtil::class.java.simpleName

    /*** 开始注册流程*/
    fun startRegisterProcess() {
        Logger2.info(TAG, "startRegisterProcess")
        PreferenceHelper.getInstance().putBoolean("KEY_REGISTER_FINISH_FLAG_" + AccountManager.getCurrentUserId(), true)
    }

    /**
     * 完成注册流程
     * */
    fun finishRegisterProcess() {
        Logger2.info(TAG, "finishRegisterProcess")
        //注册完成flag
        PreferenceHelper.getInstance().putBoolean(
            "KEY_REGISTER_FINISH_FLAG_" + AccountManager.getCurrentUserId(),
            false
        )
    }

    /*** 是否完成注册流程*/
    fun isRegisterFinished(): Boolean {
        // Returns the stored value unchanged, so it is true after startRegisterProcess and before
        // finishRegisterProcess for the same user. The key is built from whichever user is current
        // at call time.
        return PreferenceHelper.getInstance()
            .getBoolean("KEY_REGISTER_FINISH_FLAG_" + AccountManager.getCurrentUserId())
    }
}
