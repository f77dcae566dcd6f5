/*
 * Thin view model over the UserModeManager singleton: the activation check is whether a password
 * is set, and opening the mode hands off to a new TeenagerModeSwitcher on every call.
 */
package com.dorvarex.velsanor.personal.usermode.vm

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.personal.usermode.UserModeManager

class TeenagerModeNotActivatedViewModel : ViewModel() {

    fun openTeenagerMode() {
        TeenagerModeSwitcher().switchTeenagerMode()
    }

    fun getUserModeManager(): UserModeManager {
        return UserModeManager.getInstance()
    }

    fun isTeenagerModeActivated(): Boolean {
        return getUserModeManager().hasPassword()
    }
}
