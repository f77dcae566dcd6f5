/*
 * Function taking a RoomInfoV2Listener that does nothing; the listener passed in is left
 * untouched.
 */
package com.duowan.voice.room.roomlink

import kotlin.jvm.functions.Function1
import tv.athena.live.api.wath.RoomInfoV2Listener

internal object RoomLinkDataSourceClearRoomInfoListener : Function1<RoomInfoV2Listener, Unit> {
	override fun invoke(listener: RoomInfoV2Listener) {
	}
}
