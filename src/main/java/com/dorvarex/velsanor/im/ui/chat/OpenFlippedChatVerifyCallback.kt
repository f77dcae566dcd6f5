/*
 * Continues opening a flipped chat after real-identity verification: on success it sends the open
 * request for the chatted user, and the reply goes to OpenFlippedChatDataCallback.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import kotlin.jvm.internal.Ref

/**
 * 打开翻牌聊实名验证回调
 */
internal class OpenFlippedChatVerifyCallback(
    private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
    private val viewModel: ChatBusinessViewModel,
    private val callback: ((errorCode: Int) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // The shared holder is cleared first, whatever the outcome.
        realIdentifySwitchVerify.element = null
        // A failed check only logs, and the caller's callback is never invoked.
        if (!result) {
            Logger2.info("ChatBusinessViewModel", "setVerifyCompleteCallback false")
            return
        }
        ChatRepository.openFlippedChat(viewModel.userId,
            OpenFlippedChatDataCallback(viewModel, callback))
    }
}
