/*
 * Answers a host's invite from a yes/no result: true accepts the held invite data, false refuses
 * it.
 */
package com.duowan.voice.room.roomlink

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

private class RoomLinkComponentInviteAnswerCallback(private val component: RoomLinkComponent, private val data: Lpfm2ClientInterconnect.ConfigInfo2) : (Boolean) -> Unit {
    override operator fun invoke(success: Boolean) {
        // The user's answer to the invite.
        if (success) {
            com.duowan.voice.room.operate.RoomConsole.acceptInvite(data)
        } else {
            // This refusal passes no isAutoReject flag, so it counts as the user's own.
            com.duowan.voice.room.operate.RoomConsole.refuseInvite(data)
        }
    }
}
