/*
 * Click handler that asks the listener to change a target user's audio control status. It turns
 * the ban state into a status code and passes a result callback.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback

internal class MicBanOperateAction(private val isBanByAnchor: Boolean, private val dialog: UserCardDialog, private val uid: Long) : () -> Unit {
    override fun invoke() {

        // 0 when the user is already banned by the anchor, otherwise 1
        val status = if (isBanByAnchor) 0 else 1
        val callback = object : ILiveCallback<Lpfm2ClientInterconnect.TimeStatsHolder> {

            override fun onDataLoaded(data: Lpfm2ClientInterconnect.TimeStatsHolder) {

            }

            override fun onDataNotAvailable(error: Int, message: String) {

            }

        }

        // With no listener nothing happens, and this action never dismisses the card itself.
        dialog.listener?.updateUserAudioControlStatus(uid, status, callback)
    }
}
