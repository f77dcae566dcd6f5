/*
 * Registers this ViewModel with Sly when it is constructed and unregisters it in onCleared, so the
 * subscription lasts as long as the ViewModel does.
 */
package com.duowan.voice.room.roomlink

import androidx.lifecycle.ViewModel
import tv.athena.core.sly.Sly

/**
 * 主客持场连麦的管理
 */
class RoomLinkViewModel : ViewModel() {
    companion object

    /**
     * 状态值
     */
    var enabled = true

    init {
        Sly.subscribe(this)
    }

    /**
     * 监听连麦状态
     */
    @Suppress("UNUSED_PARAMETER")
    fun onStatus(status: Int) {

    }

    /**
     * 监听连麦status
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: Int) {

    }

    override fun onCleared() {
        Sly.unsubscribe(this)
        super.onCleared()
    }

}
