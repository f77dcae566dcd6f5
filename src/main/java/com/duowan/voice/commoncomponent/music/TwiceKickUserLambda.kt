/*
 * Passes uid, the current room sid from ZeusSid and the result callback to the chosen-song
 * component's twiceKickUser, which decides when and with what the callback is called.
 */
package com.duowan.voice.commoncomponent.music

import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent

class TwiceKickUserLambda(private val uid: Long,private val ktvTwiceKickUserCallback: (success: Boolean) -> Unit): (IKtvChoseSongComponent) -> Unit {
    override fun invoke(it: IKtvChoseSongComponent) {
        it.twiceKickUser(
            uid,
            ZeusSid.sid,
            ktvTwiceKickUserCallback
        )
    }
}
