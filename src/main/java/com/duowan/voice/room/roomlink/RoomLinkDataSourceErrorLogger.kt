package com.duowan.voice.room.roomlink

import io.reactivex.functions.Consumer
import tv.athena.klog.api.KLog

/**
 * Rx error handler: logs the throwable and does not rethrow it.
 */
internal object RoomLinkDataSourceErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		logError(t)
	}
	
	fun logError(e: Throwable) {
		KLog.info("RoomLinkDataSource", e.toString())
	}
}
