/*
 * Turns the untyped media-type update callback into a Boolean. Any reply reaching onDataLoaded
 * invokes the function with true, whatever its content, and onDataNotAvailable invokes it with
 * false after logging.
 */
package com.duowan.voice.room.roomlink

import com.yy.liveplatform.proto.nano.LpfMedia
import kotlin.jvm.functions.Function1
import app.log3.Logger2

internal class RoomLinkDataSourceMediaTypeChangeCallback(private val function: Function1<Boolean, Unit>?) : tv.athena.live.api.IDataCallback<Any?> {
	override fun onDataLoaded(result: Any?) {
		onMediaTypeChangeResult(result!! as LpfMedia.UpdateMediaTypeResp)
	}
	
	fun onMediaTypeChangeResult(result: LpfMedia.UpdateMediaTypeResp) {
		Logger2.info("RoomLinkDataSource", "changeLiveMediaType" + result)
		function?.invoke(true)
	}
	
	override fun onDataNotAvailable(errorCode: Int, desc: String) {
		Logger2.info("RoomLinkDataSource", "changeLiveMediaType errorCode:" + errorCode + " " + desc)
		function?.invoke(false)
	}
}
