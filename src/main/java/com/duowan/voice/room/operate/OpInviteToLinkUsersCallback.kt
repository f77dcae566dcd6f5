/*
 * Second step of OpInviteToLink: it receives the profile list for the invited uid and sends the
 * in-room invite with the stored parameters.
 */
package com.duowan.voice.room.operate

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback

class OpInviteToLinkUsersCallback(
    private val isQuickJoin: Boolean?,
    private val inviteSourceType: Int?,
    private val invitePosition: Int?,
    private val replaceUid: Long?,
    private val callback: IDataCallback<Int>?, private val isFree: Boolean?
) :
    IDataCallback<List<VelsanorUser.UserInfo>> {

    override fun onDataLoaded(data: List<VelsanorUser.UserInfo>) {
        // Only the first profile is used. An empty list sends nothing and calls no callback.
        data.firstOrNull()?.let {
            OpSendInRoomInvite.sendInRoomInvite(it, inviteSourceType, invitePosition, replaceUid, callback, isQuickJoin, isFree)
        }
    }

    override fun onDataNotAvailable(errCode: Int, errMsg: String) {
        // A failed profile fetch reaches the caller's callback with the same code and message.
        callback?.onDataNotAvailable(errCode, errMsg)
    }

}
