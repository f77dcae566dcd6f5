/*
 * Takes a received link invite config, which may be null, with nullable timeout-reapply and free
 * flags.
 */
package com.duowan.voice.room.operate

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

class RoomLinkInviter {
    fun inviteLink(
        recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2?,
        reApplyIfTimeout: Boolean?,
        isFree: Boolean?,
    ) {

	}
}
