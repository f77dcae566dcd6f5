/*
 * Logs a Throwable with an onRoomDataChangeEvent prefix under the RoomLinkDataSource tag and does
 * nothing else.
 */
package com.duowan.voice.room.roomlink

import kotlin.jvm.functions.Function1
import app.log3.Logger2

internal object RoomLinkDataSourceRoomDataErrorLogger : Function1<Throwable, Unit> {
	override fun invoke(it: Throwable) {
		Logger2.info("RoomLinkDataSource", "onRoomDataChangeEvent error: " + it)
	}
}
