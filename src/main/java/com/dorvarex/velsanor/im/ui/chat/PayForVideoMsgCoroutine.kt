package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg

/**
 * 视频消息付费回调协程
 */
internal class PayForVideoMsgCoroutine(
    private val callback: (Msg) -> Unit,
    private val msg: Msg
) {
    /**
     * Calls the callback with the stored message in the caller's coroutine context.
     */
    suspend fun run() {
        callback(msg)
    }
}
