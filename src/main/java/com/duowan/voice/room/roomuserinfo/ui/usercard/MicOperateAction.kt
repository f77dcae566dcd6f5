/*
 * Click handler for the seat button: a seated target is taken off the seat, otherwise invited onto
 * it.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

internal class MicOperateAction(private val isOnMic: Boolean, private val dialog: UserCardDialog): () -> Unit {
    override fun invoke() {

        if (isOnMic) {
            dialog.runOffMic()
        } else {
            dialog.runOnMic()
        }
    }
}
