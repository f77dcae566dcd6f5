/*
 * Once the server replies with data, passes the requested mediaType to the optional function, not
 * anything read from the reply. Failures are only logged, and the function is not called.
 */
package com.duowan.voice.room.roomlink

import com.yy.liveplatform.proto.nano.LpfMedia
import kotlin.jvm.functions.Function1
import app.log3.Logger2

internal class RoomLinkDataSourceMediaTypeAloneCallback(private val function: Function1<Int, Unit>?, private val mediaType: Int) : tv.athena.live.api.IDataCallback<Any?> {
	override fun onDataLoaded(result: Any?) {
		onMediaTypeAloneResult(result!! as LpfMedia.UpdateMediaTypeResp)
	}
	
	fun onMediaTypeAloneResult(result: LpfMedia.UpdateMediaTypeResp) {
		Logger2.info("RoomLinkDataSource", "changeLiveMediaTypeAlone() result: " + result)
		function?.invoke(mediaType)
	}
	
	override fun onDataNotAvailable(errorCode: Int, desc: String) {
		Logger2.info("RoomLinkDataSource", "changeLiveMediaTypeAlone() errorCode: " + errorCode + ", desc: " + desc)
	}
}
