/*
 * Adapts the live API's untyped close-link callback to the app's optional IDataCallback<Int>. A
 * reply with code 0 reports 0 as success, and any other code forwards that code and message as a
 * failure. The kick-off toast appears on success only when the closed uid is not the current user.
 */
package com.duowan.voice.room.roomlink

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.auth.api.AuthApi
import app.log3.Logger2

internal class RoomLinkDataSourceCloseLinkCallback(val uid: Long, private val callback: IDataCallback<Int>?) : tv.athena.live.api.IDataCallback<Any?> {
	override fun onDataLoaded(result: Any?) {
		// A null result, or any type other than CloseLiveInterconnectResp, throws here.
		onCloseLinkResult(result!! as LpfLiveinterconnect.CloseLiveInterconnectResp)
	}
	
	fun onCloseLinkResult(result: LpfLiveinterconnect.CloseLiveInterconnectResp) {
		if (result.code == 0) {
			if (uid != AuthApi.getUid()) {
				ToastUtil.showToast(R.string.kickoff_success_tip)
			}
            callback?.onDataLoaded(0)
		} else {
			callback?.onDataNotAvailable(result.code, result.message)
		}
		Logger2.info("RoomLinkDataSource", "closeLink  result" + result)
	}
	
	/**
	 * Transport errors are logged and passed through unchanged.
	 */
	override fun onDataNotAvailable(errorCode: Int, desc: String) {
		Logger2.info("RoomLinkDataSource", "closeLink " + errorCode + " desc" + desc)
		callback?.onDataNotAvailable(errorCode, desc)
	}
}
