/*
 * Click handler that sends the captured text as a message addressed to the chat target's user id.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo

internal class ChatFragmentInitKeyboard1OnClickSend2(private val fragment: ChatFragment, private val text: String) : Function0<Unit> {
    override fun invoke() {
        // With no view model, the Msg is never built and nothing is sent.
        fragment.getBusinessViewModel()?.sendMessage(Msg(fragment.getBusinessViewModel()?.getUserId() ?: 0L).apply {
            this.textInfo = TextInfo(text)
        }, true)
    }
}
