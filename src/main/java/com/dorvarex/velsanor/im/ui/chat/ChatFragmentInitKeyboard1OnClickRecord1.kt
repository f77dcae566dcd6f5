/*
 * Click handler that sends a recorded audio clip, given by its path and length, as a message to
 * the chat target and then reloads the message list.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.Msg

internal class ChatFragmentInitKeyboard1OnClickRecord1(private val fragment: ChatFragment, private val path: String, private val length: Int) : Function0<Unit> {
    override fun invoke() {
        fragment.getBusinessViewModel()?.sendMessage(Msg(fragment.getBusinessViewModel()?.getUserId() ?: 0L).apply {
            this.audioInfo = AudioInfo(path, length, true)
        }, true)
        // The reload runs even when there was no view model and so nothing was sent.
        fragment.loadMessages()
    }
}
