/*
 * Uses the loaded user's status to choose between sending an in-room invite and marking the user
 * as already invited. Statuses 1 and 3 set INVITED, with a toast only when showResult is exactly
 * false. Status 0, 2 or any other value sends the invite with the parameters held by the query
 * callback.
 */
package com.duowan.voice.room.roomlink

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import tv.athena.core.axis.Axis

internal class RoomLinkDataSourceInviteStatusCallback(private val outer: RoomLinkDataSourceInviteQueryCallback) : IDataCallback<List<VelsanorUser.UserInfo>> {
	override fun onDataLoaded(result: List<VelsanorUser.UserInfo>) {
		// A null list throws on the forced cast.
		onUserInfoLoaded(result!! as List<VelsanorUser.UserInfo>)
	}
	
	override fun onDataNotAvailable(errorCode: Int, desc: String) {
		// A failed lookup only reports a fixed code under INVITE_TO_LINK; the caller's callback is
		// never told.
		Axis.getService(IReportCode::class.java)?.reportCode(ReportCodeURI.INVITE_TO_LINK, "1001")
	}
	
	fun onUserInfoLoaded(result: List<VelsanorUser.UserInfo>) {
		// Only one uid is requested, so the first entry is used; an empty list throws
		// IndexOutOfBoundsException.
		val userInfo = result[0]
		userInfo?.let {
			when (it.userStatus) {
				0 -> outer.outer.sendInRoomInvite(it, outer.mediaType, outer.micIndex, outer.roomId, outer.callback, outer.showResult, outer.forceSend)
				1 -> {
					outer.outer.updateLinkInviteStatus(it.uid, LinkInviteStatus.INVITED)
					// A null or true showResult suppresses the toast.
					if (outer.showResult == false) {
						ToastUtil.showToast(R.string.already_in_channel)
					}
				}
				2 -> outer.outer.sendInRoomInvite(it, outer.mediaType, outer.micIndex, outer.roomId, outer.callback, outer.showResult, outer.forceSend)
				3 -> {
					outer.outer.updateLinkInviteStatus(it.uid, LinkInviteStatus.INVITED)
					if (outer.showResult == false) {
						ToastUtil.showToast(R.string.already_in_channel)
					}
				}
				else -> outer.outer.sendInRoomInvite(it, outer.mediaType, outer.micIndex, outer.roomId, outer.callback, outer.showResult, outer.forceSend)
			}
		}
		
	}
}
