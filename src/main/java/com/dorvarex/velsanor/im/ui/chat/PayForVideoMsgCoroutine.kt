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

/** Hands the paid video message to [callback], when there is one. */
internal suspend fun payForVideoImMsgCallback(callback: ((Msg) -> Unit)?, msg: Msg) {
    callback?.let { PayForVideoMsgCoroutine(it, msg).run() }
}
