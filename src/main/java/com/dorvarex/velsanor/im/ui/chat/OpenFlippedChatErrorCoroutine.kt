/*
 * Passes an open-flipped-chat error code to the optional callback, and does nothing when there is
 * no callback.
 */
package com.dorvarex.velsanor.im.ui.chat

/**
 * 打开翻牌聊错误协程
 */
internal class OpenFlippedChatErrorCoroutine(
    private val callback: ((errorCode: Int) -> Unit)?,
    private val errorCode: Int
) {
    suspend fun run() {
        // 回调
        callback?.invoke(errorCode)
    }
}
