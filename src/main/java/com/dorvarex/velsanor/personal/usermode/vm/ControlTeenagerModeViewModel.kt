/*
 * Exposes a Boolean on/off flag derived from UserModeManager's YouthMode LiveData. Each YouthMode
 * value is mapped through isModeOn, and the MediatorLiveData only forwards source changes while it
 * has an active observer.
 */
package com.dorvarex.velsanor.personal.usermode.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.personal.usermode.UserModeManager

class ControlTeenagerModeViewModel : ViewModel() {
    val teenagerModeLiveData: LiveData<Boolean>

    init {
        val userModeManager = UserModeManager.getInstance()
        val result = MediatorLiveData<Boolean>().apply {
            addSource(userModeManager.teenagerModeLiveData) {
                updateTeenagerMode(userModeManager, this, it)
            }
        }
        teenagerModeLiveData = result
    }

    private fun updateTeenagerMode(userModeManager: UserModeManager, targetLiveData: MediatorLiveData<Boolean>, data: VelsanorUser.YouthMode?) {
        val isModeOn = userModeManager.isModeOn(data)

        // Setting only on change stops repeated YouthMode updates with the same on/off state from
        // re-notifying observers; the first value always emits because the mediator starts out
        // null.
        if (targetLiveData.value != isModeOn) {
            targetLiveData.value = isModeOn
        }
    }
}
