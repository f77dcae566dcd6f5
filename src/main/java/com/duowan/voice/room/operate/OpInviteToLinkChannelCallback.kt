/*
 * Carries the same invite parameters as OpInviteToLinkUsersCallback, for a live-SDK call that
 * answers with a FlaggedInfoMessage. Neither of its handlers takes any action, so the stored
 * IDataCallback is never called from here.
 */
package com.duowan.voice.room.operate

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback

class OpInviteToLinkChannelCallback(
    private val uid: Long,
    private val inviteSourceType: Int?,
    private val invitePosition: Int?,
    private val replaceUid: Long?,
    private val callback: IDataCallback<Int>?,
    private val isQuickJoin: Boolean?,
    private val isFree: Boolean?
) : ILiveCallback<Lpfm2ClientChannel.FlaggedInfoMessage> {


    override fun onDataLoaded(data: Lpfm2ClientChannel.FlaggedInfoMessage) {
    }

    override fun onDataNotAvailable(errCode: Int, errMsg: String) {
    }

}
