package com.duowan.voice.room.roomlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.ktv.utils.SafeLiveData

object RoomVolumeManager {
    /**
     * 连麦、watch room 的音量
     */
    val volumeLiveData = SafeLiveData<Int>()

    fun setVolume(streamType: Int = AudioManager.STREAM_MUSIC) {

    }

    fun getVolume(streamType: Int): Int {
        // Returns 0 until a value is set; streamType is not used here.
        return volumeLiveData.value ?: 0
    }

    fun applyVolume(streamType: Int, volume: Int) {
    }

    /**
     * Puts the kept room volume back on the music stream; nothing is kept until a value is set.
     */
    fun restoreVolume() {
        volumeLiveData.value?.let { applyVolume(AudioManager.STREAM_MUSIC, it) }
    }

    fun register() {
    }

    fun unregister() {
    }

    /**
     * Any received broadcast refreshes the STREAM_MUSIC volume, whatever the intent.
     */
    private val volumeBroadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            setVolume(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * 重置 volume
     */
    fun release() {
        // Release only stops, which unregisters the receiver.
        stop()
    }

    /**
     * 如果 volume 被更改的话，则从外部观察, 与本模块内部的 livedata 一致
     */
    fun observeVolume(owner: LifecycleOwner, observer: Observer<Int>) {
    }

    fun stop() {
        unregister()
    }
}
