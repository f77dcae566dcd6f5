package com.duowan.voice.room.roomlink

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

/**
 * The invite is captured so the result is applied to the invite that triggered it.
 */
private class RoomLinkComponentHandleRecieveLinkInviteUnicast1(private val component: RoomLinkComponent, private val data: Lpfm2ClientInterconnect.ConfigInfo2) : (Boolean) -> Unit {
    external override operator fun invoke(success: Boolean)
}
