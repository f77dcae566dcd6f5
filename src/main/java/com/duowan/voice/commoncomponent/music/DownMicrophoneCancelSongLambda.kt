/*
 * Tells the optional callback whether leaving the mic may go ahead, true when no down-mic
 * cancel-song dialog is needed.
 */
package com.duowan.voice.commoncomponent.music

import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent

class DownMicrophoneCancelSongLambda(private val downLinkCallback: ((success: Boolean) -> Unit)?): (IKtvChoseSongComponent) -> Unit {
    override fun invoke(it: IKtvChoseSongComponent) {
        downLinkCallback?.invoke(!it.isShowDownMicrophoneCancelSongDialog())
    }
}
