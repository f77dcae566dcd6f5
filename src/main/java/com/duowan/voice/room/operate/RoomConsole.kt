package com.duowan.voice.room.operate

import com.duowan.voice.room.roomlink.LinkInviteStatus
import app.account.AccountManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.repo.ZeusAllRepository
import kotlinx.coroutines.launch
import tv.athena.livesdk.LiveSdk
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.LiveCallback
import tv.athena.live.ILiveCallback
import app.log3.Logger2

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

	/**
	 * Enters the current room (ZeusSid.sid) with the optional password.
	 */
	suspend fun enterRoom(password: String? = "") {
		OpJoinRoom.joinRoom(password)
	}

	/**
	 * Loads the current room's detail again.
	 */
	fun refreshRoom() {
		ZeusAllRepository.loadRoomByBzSid(ZeusSid.sid.toString())
	}

	/**
	 * Applies the current user's media type (its mic entry) to the local streams again.
	 */
	fun resetRoomMode() {
		ZeusHelper.dispatchMediaTypeChanged(ZeusHelper.getCurrentUserRole())
	}

	fun applyMic(applyPosition: Int? = 0, applyFrom: String? = "") {
		OpApplyLink().applyLink(applyPosition, applyFrom)
	}

	/**
	 * Starts publishing on the seat the current user holds; audio only when no media type is given.
	 */
	fun takeMic(mediaType: Int?, audioStatus: Int?) {
		LiveSdk.mainScope.launch {
			LiveSdkService.takeMic(ZeusSid.sid, AccountManager.getCurrentUserId(), mediaType ?: 1,
				ZeusRoom.businessType.value, audioStatus)
		}
	}

	/**
	 * Switches the current user's mic on the seat: audio is added to or taken from the user's
	 * media type (video is kept as it is); callback gets whether the server took the change.
	 */
	fun enqueue(callback: (Boolean) -> Unit) {
		val mediaType = ZeusRoom.getSelfMicInfo()?.gender
		val target = when (mediaType) {
			0 -> 2
			1 -> 3
			2 -> 0
			3 -> 1
			else -> null
		}
		if (target == null) {
			callback(false)
			return
		}
		ZeusMicManager.changeLiveMediaType(target, callback)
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

	/**
	 * Accepts the link invite [data] of the current room: the seats and media type it offers.
	 * [isRepeatable] marks an invite that may come again (only logged).
	 */
	fun acceptInvite(data: Lpfm2ClientInterconnect.ConfigInfo2, isAutoReject: Boolean = false, isRepeatable: Boolean = false) {
		Logger2.info("RoomConsole", "acceptInvite repeatable:$isRepeatable")
		replyInvite(data, true, isAutoReject)
	}

	/**
	 * Refuses the link invite [data]; [isAutoReject] when the app refuses it (e.g. no permission)
	 * rather than the user.
	 */
	fun refuseInvite(data: Lpfm2ClientInterconnect.ConfigInfo2, isAutoReject: Boolean = false) {
		replyInvite(data, false, isAutoReject)
	}

	private fun replyInvite(data: Lpfm2ClientInterconnect.ConfigInfo2, agree: Boolean, isAutoReject: Boolean) {
		val inviteUser = data.item
		if (inviteUser == null) {
			Logger2.info("RoomConsole", "replyInvite without invite user, agree:$agree")
			return
		}
		LiveSdk.liveSdkRepo.replyInviteInterconnectAsync(ZeusSid.sid, agree, inviteUser, ZeusRoom.businessType.value,
			data.ids ?: intArrayOf(), data.mode, isAutoReject, "",
			object : ILiveCallback<Lpfm2ClientInterconnect.ContentPacket> {
				override fun onDataLoaded(result: Lpfm2ClientInterconnect.ContentPacket) {
					Logger2.info("RoomConsole", "replyInvite agree:$agree done ${result.stats?.code}")
					// Accepted: the seat is the user's, who starts publishing on it with the invite's media type.
					if (agree && result.stats?.code == 0) takeMic(data.mode, 0)
				}

				override fun onDataNotAvailable(code: Int, desc: String) {
					Logger2.info("RoomConsole", "replyInvite agree:$agree failed $code $desc")
				}
			})
	}

	fun fetchUserInfo(callback: IDataCallback<Int>? = null) {
	}

	/**
	 * micPermission is passed unchanged as requestSeat's position argument.
	 */
	fun setMicPermission(micPermission: Int, callback: ((Boolean) -> Unit)? = null) {
		SeatController().requestSeat(micPermission, callback)
	}

	/**
	 * Ends the user's live in the room (kicked out, closed); with isFinishActivity the room is left.
	 */
	fun stopLive(uid: Long, isFinishActivity: Boolean? = false) {
		closeLink(uid, isFinishActivity)
	}

	fun closeLink(uid: Long, isFinishActivity: Boolean? = false, callback: LiveCallback? = null) {
		OpCloseLink().closeLink(uid, isFinishActivity, callback)
	}

	/**
	 * Leaves the current room (ZeusSid.sid): media, SDK channel and business channel, in that
	 * order; endLive also ends the user's live.
	 */
	fun leaveRoom(uid: Long, endLive: Boolean? = false) {
		LiveSdkService.leaveRoom(uid, ZeusSid.sid, endLive)
	}
}
