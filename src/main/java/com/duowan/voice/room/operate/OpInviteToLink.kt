/*
 * Invites a user to link in two steps. inviteToLink passes every argument to sendInviteRequest,
 * which asks IUserService for that uid's profile; OpInviteToLinkUsersCallback then sends the
 * in-room invite with that profile.
 */
package com.duowan.voice.room.operate

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

object OpInviteToLink {

    private fun sendInviteRequest(
        uid: Long,
        inviteSourceType: Int?,
        invitePosition: Int?,
        replaceUid: Long?,
        callback: IDataCallback<Int>?,
        isQuickJoin: Boolean?,
        isFree: Boolean?
    ) {
        // The invite carries the user's profile: it is fetched first, then the invite is sent.
        Axis.getService(IUserService::class.java)?.getUserInfos(longArrayOf(uid),
            OpInviteToLinkUsersCallback(isQuickJoin, inviteSourceType, invitePosition, replaceUid, callback, isFree))
    }

    /**
     * Defaults: source type 1, position 0, replace uid 0, not quick join, free.
     */
    fun inviteToLink(
        uid: Long,
        inviteSourceType: Int? = 1,
        invitePosition: Int? = 0,
        replaceUid: Long? = 0,
        callback: IDataCallback<Int>? = null,
        isQuickJoin: Boolean? = false,
        isFree: Boolean? = true
    ) {
        sendInviteRequest(uid, inviteSourceType, invitePosition, replaceUid, callback, isQuickJoin, isFree)
    }
}
