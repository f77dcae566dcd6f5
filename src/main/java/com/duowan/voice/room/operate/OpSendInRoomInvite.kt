/*
 * Sends a seat invite to a room user once checks pass: the anchor must be in the room, the user
 * must not already be on a mic, and a seat must be free; a failed check shows a toast and stops.
 * Before sending, the user's entry in the shared status map is set. SDK failures with known error
 * codes show a toast, and every failure is passed to the callback; success is only logged.
 */
package com.duowan.voice.room.operate

import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.google.gson.Gson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import app.log3.Logger2
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

object OpSendInRoomInvite {

	@JvmStatic
	var inviteTimeout = 30 //等待超时时间

	/**
	 * Keyed by the invited uid and written through updateLinkInviteStatus, which
	 * RoomConsole.updateInviteStatus also calls.
	 */
	val inviteStatusMap = mutableMapOf<Long, LinkInviteStatus>()

	fun sendInRoomInvite(
		userInfo: VelsanorUser.UserInfo,
		inviteSourceType: Int?,
		position: Int?,
		replaceUid: Long? = 0L,
		callback: IDataCallback<Int>? = null,
		isQuickJoin: Boolean? = false,
		isFree: Boolean? = true
	) {
		Logger2.info("Zeus", "sendInRoomInvite user = $userInfo")
		if (!ZeusHelper.isAnchorInRoom()) {
			ToastUtil.showToastResId(R.string.room_invite_tips_when_owuser_leave)
			Logger2.info("Zeus", "sendInRoomInvite 房主已离开，不能上麦哦")
			return
		}
		if (ZeusRoom.isUidOnMic(userInfo.uid)) {
			ToastUtil.showToastResId(R.string.room_profilecardtips2)
			return
		}
		if (!ZeusRoom.hasEmptySeat()) {
			ToastUtil.showToast("麦位已满")
			return
		}
		// A user already marked ACCEPT becomes ACCEPTED instead of being moved back to INVITED.
		if (inviteStatusMap[userInfo.uid] == LinkInviteStatus.ACCEPT) {
			updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.ACCEPTED)
		}else{
			updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.INVITED)
		}
		var targetPosition = position
		// With rank 2 the invite goes to seat 1 unless that seat's level is already 1
		val isLandloardPermission = ZeusRoom.roomInfoLiveData.value?.info?.rank == 2
		// Example: with rank 2 and position 3, seat 1 at level 0 sends the invite to seat 1, while
		// seat 1 at level 1 keeps seat 3.
		if (isLandloardPermission) {
			if (ZeusRoom.getMicInfoByPosition(1)?.level != 1) {
				targetPosition = 1
			}
		}
		// A null position that the rank rule did not replace falls back to seat 0.
		if (targetPosition == null) {
			targetPosition = 0
		}
		val extend = Gson().toJson(
			InviteExtend(inviteSourceType ?: 1, isFree = isFree.isTrueValue())
		)
		Logger2.info(
			"Zeus", "sendInviteReq inviteUid${userInfo.uid} sid${ZeusSid.sid} position$position" +
					"liveMode${ZeusHelper.getCurrentMediaType()} replaceUid$replaceUid extend${extend}"
		)
		// The same sid is passed as both room arguments, and the media flag is 0 when the current
		// media type is 2, otherwise 1.
		LiveSdk.liveSdkRepo.inviteInterconnectAsync(
			ZeusSid.sid,
			userInfo.uid,
			ZeusSid.sid,
			intArrayOf(targetPosition),
			ZeusRoom.businessType.value,
			if (ZeusHelper.getCurrentMediaType() == 2) 0 else 1, false, extend,
			object : ILiveCallback<Lpfm2ClientInterconnect.ClientInfo> {
				override fun onDataLoaded(data: Lpfm2ClientInterconnect.ClientInfo) {
					Logger2.info(
						"Zeus",
						"sendInviteReq isQuickJoin=$isQuickJoin traceId = ${data.name}"
					)
				}

				override fun onDataNotAvailable(errorCode: Int, desc: String) {
					Logger2.info("Zeus", "sendInviteReq errorCode=${errorCode} desc=${desc}")

					// Codes not listed here show no toast but still reach the callback.
					when (errorCode) {
						517941 -> {
							ToastUtil.showToast("麦位已满，不能上麦哦~")
						}

						517942 -> {
							ToastUtil.showToast("该麦位已被占用，请选择其他麦位")
						}

						517932 -> {
							ToastUtil.showToast("麦位已禁麦~")
						}

						517910 -> {
							ToastUtil.showToast("麦位已被锁~")
						}

						517901 -> {
							ToastUtil.showToast("你已开启男女麦权限，请前往身份入口完成认证")
						}

						517919, 517933 -> {
							ToastUtil.showToast("房主已离开，不能上麦哦")
						}
					}
					callback?.onDataNotAvailable(errorCode, desc)
				}
			}
		)
	}

	fun updateLinkInviteStatus(uid: Long, status: LinkInviteStatus) {
		inviteStatusMap[uid] = status
	}
}
