/*
 * Marks the current session as flipped, both in memory and in its stored isFlipped column, then
 * reports code 0.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * 打开翻牌聊协程
 */
internal class OpenFlippedChatLoadedCoroutine(
    private val viewModel: ChatBusinessViewModel,
    private val callback: ((errorCode: Int) -> Unit)?
) {
    /**
     * With no session loaded the update is skipped, but the callback still receives 0.
     */
    suspend fun run() {
        // 1.修改会话标记
        viewModel.sessionWithUsers?.value?.session?.let {
            it.isFlipped = true
            IMDataRepository.updateSessionColumn(it, arrayOf("isFlipped"), arrayOf<Any>(true))
        }
        // 2.回调
        callback?.invoke(0)
    }
}
