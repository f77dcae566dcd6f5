/*
 * Maps the live API's end-live reply onto an optional IDataCallback<Int>. Code 0 goes to
 * onDataLoaded, and any other code goes to onDataNotAvailable with a fixed message. Transport
 * errors are forwarded unchanged.
 */
package com.duowan.voice.room.roomlink

import com.yy.liveplatform.proto.nano.LpfMedia
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback

internal class RoomLinkDataSourceEndLiveCallback(private val callback: IDataCallback<Int>?) : tv.athena.live.api.IDataCallback<Any?> {
	override fun onDataLoaded(result: Any?) {
		// A null result throws on the forced cast.
		onEndLiveResult(result!! as LpfMedia.EndLiveResp)
	}
	
	fun onEndLiveResult(result: LpfMedia.EndLiveResp) {
		Logger2.info("RoomLinkDataSource", "自己下麦 " + result)
		if (result.code == 0) {
			callback?.onDataLoaded(result.code)
		} else {
			callback?.onDataNotAvailable(result.code, "stopLive失败下麦失败")
		}
	}
	
	override fun onDataNotAvailable(errorCode: Int, desc: String) {
		Logger2.info("RoomLinkDataSource", "stopLive失败 " + errorCode + " " + desc)
		callback?.onDataNotAvailable(errorCode, desc)
	}
}
