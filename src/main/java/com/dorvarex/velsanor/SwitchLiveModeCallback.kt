/*
 * Handles the answer to a live mode switch. Code 0 reports true to the optional callback and then
 * stores the requested mode on the view model; any other code, or a failed request, reports false
 * and leaves the mode unchanged.
 */
package com.dorvarex.velsanor

import com.yy.liveplatform.proto.nano.LpfMedia
import app.log3.Logger2
import tv.athena.live.api.IDataCallback

/**
 * 切换直播模式的回调
 */
internal class SwitchLiveModeCallback(
    private val viewModel: BlinddateViewModel,
    private val callback: ((Boolean) -> Unit)?,
    private val liveMode: Int):IDataCallback<LpfMedia.SwitchLiveModeResp> {
    override fun onDataLoaded(result: LpfMedia.SwitchLiveModeResp) {
        Logger2.i(
            "TAG_LIVING",
            "switch live mode result code = ${result.code}, message = ${result.message}"
        )
        if (result.code == 0) {
            // The callback runs before setLiveMode, so getLiveMode still returns the previous mode
            // inside it.
            callback?.invoke(true)
            viewModel.setLiveMode(liveMode)
        } else {
            callback?.invoke(false)
        }
    }

    override fun onDataNotAvailable(errorcode: Int, desc: String) {
        Logger2.i("TAG_LIVING", "switch live mode failed. errorCode = $errorcode, desc = $desc")
        callback?.invoke(false)
    }
}
