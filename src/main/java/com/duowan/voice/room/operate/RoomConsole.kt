package com.duowan.voice.room.operate

import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.LiveCallback

/**
 * Each forwarding method builds a fresh helper instance per call.
 */
object RoomConsole {

	suspend fun startLive(title: String, coverUrl: String, channelType: Int, mediaType: Int, needRequestChangeSeatType: Boolean) {
		OpStartLive().startLive(title, coverUrl, channelType, mediaType, needRequestChangeSeatType)
	}

	/**
	 * This writes into the shared map in OpSendInRoomInvite, so it can overwrite a status set by
	 * sendInRoomInvite.
	 */
	fun updateInviteStatus(uid: Long, status: LinkInviteStatus) {
		OpSendInRoomInvite.updateLinkInviteStatus(uid, status)
	}

	fun resetLink() {
	}

	fun changeSeatType(seatType: Int, needRequest: Boolean? = false) {
	}

	fun checkPermission(callback: ((Boolean) -> Unit)? = null) {
	}

	suspend fun enterRoom(password: String? = "") {
	}

	fun refreshRoom() {
	}

	/**
	 * Applies the current user's media type (its mic entry) to the local streams again.
	 */
	fun resetRoomMode() {
		ZeusHelper.dispatchMediaTypeChanged(ZeusHelper.getCurrentUserRole())
	}

	fun applyMic(applyPosition: Int? = 0, applyFrom: String? = "") {
	}

	fun takeMic(mediaType: Int?, audioStatus: Int?) {
	}

	fun requestPermission(callback: (Boolean) -> Unit, requestCode: Int) {
		MicPermissionChecker().requestMicPermission(callback, requestCode)
	}

	/**
	 * isFree defaults to false here, while sendInRoomInvite defaults it to true.
	 */
	fun handleLinkInvite(
		recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2?,
		reApplyIfTimeout: Boolean?,
		isFree: Boolean? = false
	) {
		RoomLinkInviter().inviteLink(recieveLinkInviteUnicastData, reApplyIfTimeout, isFree)
	}

	fun acceptLinkInvite(msg: Lpfm2ClientInterconnect.ConfigInfo2, isOnMainLink: Boolean) {
	}

	fun fetchUserInfo(callback: IDataCallback<Int>? = null) {
	}

	/**
	 * micPermission is passed unchanged as requestSeat's position argument.
	 */
	fun setMicPermission(micPermission: Int, callback: ((Boolean) -> Unit)? = null) {
		SeatController().requestSeat(micPermission, callback)
	}

	fun closeLink(uid: Long, isFinishActivity: Boolean? = false, callback: LiveCallback? = null) {
	}

	/**
	 * Leaves the current room (ZeusSid.sid): media, SDK channel and business channel, in that
	 * order; endLive also ends the user's live.
	 */
	fun leaveRoom(uid: Long, endLive: Boolean? = false) {
		LiveSdkService.leaveRoom(uid, ZeusSid.sid, endLive)
	}
}
