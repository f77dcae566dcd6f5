/*
 * Each call creates a new Handler on the main Looper, for posting work to the UI thread.
 */
package com.duowan.voice.room.roomlink

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0

internal object RoomLinkDataSourceHandlerFactory : Function0<Handler> {
	override fun invoke(): Handler {
		return Handler(Looper.getMainLooper())
	}
}
