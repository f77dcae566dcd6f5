/*
 * When the chosen-song component says no close-room cancel-song dialog is needed, leaves the mic
 * immediately through downMicrophone(true).
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent

class CloseRoomLinCancelSongLambda(private val musicComponent: MusicComponent): (IKtvChoseSongComponent) -> Unit {
    override fun invoke(it: IKtvChoseSongComponent) {
        if (!it.isShowCloseRoomCancelSongDialog()) {
            musicComponent.downMicrophone(true)
        }
    }
}
