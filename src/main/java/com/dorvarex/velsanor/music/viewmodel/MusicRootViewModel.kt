package com.dorvarex.velsanor.music.viewmodel

import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class MusicRootViewModel : BaseViewModel() {

    val visibleLiveData = SafeLiveData<Boolean>()

    override fun onCreate() {
    }

    fun showMusicRoot() {
        // Uses setValue, so it must be called on the main thread.
        visibleLiveData.value = true
    }
}
