package com.duowan.voice.room.operate

import com.duowan.voice.videochat.api.BusinessType

/**
 * RoomConsole.startLive creates a new instance per call, so no state carries over.
 */
class OpStartLive {
	suspend fun startLive(
		title: String,
		coverUrl: String,
		channelType: Int,
		mediaType: Int,
		needRequestChangeSeatType: Boolean
	) {

	}

	fun changeBusinessType(
		businessType: BusinessType,
		channelName: String
	) {

	}

}
