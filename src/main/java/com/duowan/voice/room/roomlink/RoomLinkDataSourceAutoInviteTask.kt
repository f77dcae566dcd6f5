/*
 * Runnable that offers the current user a link invite dialog as if invited by the owner, once mic
 * 1 holds a user and an empty seat remains. The checks run in order: already live, applying, no
 * user on mic 1, no empty seat. Each of them returns early without clearing the task. The dialog
 * is built from a locally made unicast and shown only over a LiveRoomActivity, and accepting it
 * goes back to source.acceptInvite through RoomLinkDataSourceAcceptInviteCallback.
 */
package com.duowan.voice.room.roomlink

import androidx.fragment.app.FragmentActivity
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.roomlink.seat.apply.LinkRecieveInviteDialog
import com.duowan.voice.videochat.link.InviteExtend
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.auth.api.AuthApi
import app.log3.Logger2
/**
 * Shows the link invite dialog to the current user when mic 1 is taken and an empty mic seat is left.
 */
internal class RoomLinkDataSourceAutoInviteTask(internal val source: RoomLinkDataSource) : Runnable {
	override fun run() {
		// A true live status for the current uid means the user is already linked, so nothing is
		// offered.
		if (source.watchApi?.getLiveStatusByUid(AuthApi.getUid()) == true) {
			return
		}
		// A null applying value counts as not applying.
		val applyting = source.applyingLiveData.value ?: false
		if (applyting) {
			return
		}
		// Mic 1 must hold a user; the variable is shadowed further down.
		val userInfo = source.watchApi?.getMicInfo(1)?.user
				?: return
		if (!source.hasEmptyMicSeat()) {
			return
		}
		val classes = ActivityStack.getCurrentActivity()
		// In any other activity no dialog appears, but the task is still cleared below.
		if (classes != null && classes is LiveRoomActivity) {
			val inviteUnicast = LpfLiveinterconnect.InviteLiveInterconnectUnicast()
			val userInfo = LpfLiveinterconnect.LiveInterconnectInfo()
			// The inviter is taken from owUserInfoLiveData, so the dialog shows that user as the
			// sender.
			userInfo?.user = source.owUserInfoLiveData.value
			inviteUnicast?.inviteUserInfo = userInfo
			inviteUnicast?.timeoutSeconds = 60
			inviteUnicast?.extend = "{\"bzClientExtend\":" + InviteExtend(0, isFree = false) + "}"
			Logger2.info("RoomLinkDataSource", "LinkRecieveInviteDialog show form auto invite")
			LinkRecieveInviteDialog().show(inviteUnicast, source.roomRevenueDS?.selfApplyPayConfig?.value, source.liveMode, RoomLinkDataSourceAcceptInviteCallback(this@RoomLinkDataSourceAutoInviteTask), RoomLinkDataSourceNoOpCallback)
				.show(classes as FragmentActivity)
		}
		// Cleared only on this path, so an early return leaves the task registered on the source.
		source.setAutoInviteTask(null)
	}
}
