/*
 * Asks the chosen-song component to close the link of uid, in the room whose sid MusicComponent's
 * curRoomSid returns.
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent

class DrivingCloseLinkLambda(private val uid: Long,private val musicComponent: MusicComponent): (IKtvChoseSongComponent) -> Unit {
    override fun invoke(it: IKtvChoseSongComponent) {
        it.drivingCloseLink(uid, musicComponent.curRoomSid())
    }
}
