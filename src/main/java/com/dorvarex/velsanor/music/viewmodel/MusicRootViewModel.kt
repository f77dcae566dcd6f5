/*
 * Holds two screen signals: visibility, which showMusicRoot only ever sets to true, and an
 * add-songs click event raised by onAddSongsClick.
 */
package com.dorvarex.velsanor.music.viewmodel

import com.dorvarex.velsanor.framework.util.NoStickySafeLiveData
import com.dorvarex.velsanor.framework.viewmodel.BaseViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData

class MusicRootViewModel : BaseViewModel() {

    /**
     * No code here sets it back to false.
     */
    val visibleLiveData = SafeLiveData<Boolean>()

    /** Told when the user asks to add songs from the phone. */
    val addSongsLiveData = NoStickySafeLiveData<Boolean>()

    override fun onCreate() {
    }

    fun showMusicRoot() {
        visibleLiveData.value = true
    }

    fun onAddSongsClick() {
        addSongsLiveData.setValue(true)
    }
}
