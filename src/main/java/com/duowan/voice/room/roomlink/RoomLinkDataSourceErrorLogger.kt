/*
 * RxJava Consumer that logs any Throwable's toString under the RoomLinkDataSource tag; accept
 * delegates to logError.
 */
package com.duowan.voice.room.roomlink

import io.reactivex.functions.Consumer
import app.log3.Logger2

internal object RoomLinkDataSourceErrorLogger : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		logError(t)
	}
	
	fun logError(e: Throwable) {
		Logger2.info("RoomLinkDataSource", e.toString())
	}
}
