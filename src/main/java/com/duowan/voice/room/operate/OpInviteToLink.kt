package com.duowan.voice.room.operate

import com.dorvarex.velsanor.commonresource.callback.IDataCallback

object OpInviteToLink {

    /**
     * Takes the same arguments as inviteToLink, with no defaults.
     */
    private fun sendInviteRequest(
        uid: Long,
        inviteSouceType: Int?,
        invitePosition: Int?,
        repalceUid: Long?,
        callback: IDataCallback<Int>?,
        isQuickJoin: Boolean?,
        isFree: Boolean?
    ) {

    }

    /**
     * Defaults are source 1, position 0, replace uid 0, no quick join, free.
     */
    fun inviteToLink(
        uid: Long,
        inviteSouceType: Int? = 1,
        invitePosition: Int? = 0,
        repalceUid: Long? = 0,
        callback: IDataCallback<Int>? = null,
        isQuickJoin: Boolean? = false,
        isFree: Boolean? = true
    ) {

    }
}
