/*
 * Holds an invite's parameters through the chat-disable check. A disabled user only gets a
 * blacklist toast. Otherwise the user's info is fetched, and the status callback reads these
 * fields back.
 */
package com.duowan.voice.room.roomlink

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import tv.athena.live.api.callback.QueryChatDisableUserCallback

internal class RoomLinkDataSourceInviteQueryCallback(val outer: RoomLinkDataSource, val uid: Long, val showResult: Boolean?, val mediaType: Int?, val micIndex: Int?, val roomId: Long?, val callback: IDataCallback<Int>?, val forceSend: Boolean?) : QueryChatDisableUserCallback {
	override fun onQuery(isChatDisabled: Boolean) {
		if (isChatDisabled) {
			ToastUtil.showToast(R.string.invite_blacklist)
		} else {
			// Without an IUserService the safe call skips the fetch and the invite stops.
			Axis.getService(IUserService::class.java)?.getUserInfos(longArrayOf(uid), RoomLinkDataSourceInviteStatusCallback(this))
		}
	}
}
