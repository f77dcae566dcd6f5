package com.duowan.voice.room.operate

import app.account.AccountManager
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.manager.LiveSdkService

/**
 * RoomConsole.startLive creates a new instance per call, so no state carries over.
 */
class OpStartLive {
	/**
	 * Enters the current room, or without one (sid 0) the user's own room (its sid is his uid),
	 * and goes live there on the owner's seat (1) with the title and cover.
	 */
	suspend fun startLive(
		title: String,
		coverUrl: String,
		channelType: Int,
		mediaType: Int,
		needRequestChangeSeatType: Boolean
	) {
		if (ZeusSid.sid == 0L) ZeusSid.sid = AccountManager.getCurrentUserId()
		RoomConsole.enterRoom("")
		if (!ZeusRoom.isLiving()) return
		LiveSdkService.startLive(ZeusSid.sid, title, coverUrl, channelType, mediaType, intArrayOf(1),
			ZeusRoom.liveModeLiveData.value ?: 0, channelType, "")
		RoomConsole.refreshRoom()
	}

	fun changeBusinessType(
		businessType: BusinessType,
		channelName: String
	) {

	}

}
