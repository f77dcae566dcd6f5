/*
 * Declares what the KTV room expects from the player component: attach it to a container and
 * controller, expose play state as LiveData, stop or recover the song, apply remote play tokens,
 * and report the current singer.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.view.ViewGroup
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.IKtvEventHandler
import com.dorvarex.velsanor.ktv.KtvPlayerState
import com.dorvarex.velsanor.ktv.utils.SafeLiveData

/**
 * 播放
 */
interface IKtvPlayerComponent {
    fun recoverSong()
    //停止放歌
    fun stopMusic()
    fun ktvPlayerStateLiveData(): SafeLiveData<KtvPlayerState>

    fun handleRemotePlayProcess(process: KtvPlayCenter.PlayToken)
    fun singerUid(): Long
    fun attach(container: ViewGroup, controller: PlayerAreaViewController)
    fun setKtvEventHandler(eventHandler: IKtvEventHandler)
}
