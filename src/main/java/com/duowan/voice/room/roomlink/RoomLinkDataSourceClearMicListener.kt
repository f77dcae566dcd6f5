/*
 * Function taking a MicInfoListener that does nothing; the listener is left untouched.
 */
package com.duowan.voice.room.roomlink

import kotlin.jvm.functions.Function1
import tv.athena.live.api.wath.MicInfoListener

internal object RoomLinkDataSourceClearMicListener : Function1<MicInfoListener, Unit> {
	override fun invoke(listener: MicInfoListener) {
	}
}
