/*
 * Asks the UserModeManager singleton to enable the mode and turns its callback into a toast: a
 * success string from onDataLoaded and a failure string from onDataNotAvailable. The helpers are
 * private members of the anonymous callback object, so each switchTeenagerMode call builds its
 * own. The switcher keeps no state, so a fresh instance can be created per use.
 */
package com.dorvarex.velsanor.personal.usermode.vm

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.usermode.UserModeManager

/**
 * @Description: 青少年模式开关助手
 */
class TeenagerModeSwitcher {

    fun switchTeenagerMode(){
        getUserModeManager()
            .enableMode(object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    // The payload is a Boolean, but success shows the same toast whatever
                    // its value.
                    val isModeOn = data
                    showOpenSuccess(isModeOn)
                }

                // The failure toast is the same string for every error code, and desc is never
                // shown to the user.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    showOpenFail(errorCode)
                }

                private fun showOpenSuccess(isModeOn: Boolean) {
                    ToastWrapUtil.showToastResId(R.string.teenager_mode_open_success_no_pwd)
                }

                private fun showOpenFail(errorCode: Int) {
                    ToastWrapUtil.showToastResId(R.string.teenager_mode_open_fail)
                }
            })
    }

    fun getUserModeManager(): UserModeManager {
        return UserModeManager.getInstance()
    }
}
