package com.duowan.voice.room.roomlink

import kotlin.jvm.functions.Function1
import tv.athena.klog.api.KLog

/**
 * Logs onRoomDataChangeEvent errors at info level and does not rethrow them.
 */
internal object RoomLinkDataSourceRoomDataErrorLogger : Function1<Throwable, Unit> {
	override fun invoke(it: Throwable) {
		KLog.info("RoomLinkDataSource", "onRoomDataChangeEvent error: " + it)
	}
}
