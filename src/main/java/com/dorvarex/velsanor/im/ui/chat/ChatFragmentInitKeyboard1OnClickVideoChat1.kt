/*
 * Click handler that starts a video call by passing true to startChatCall.
 */
package com.dorvarex.velsanor.im.ui.chat

internal class ChatFragmentInitKeyboard1OnClickVideoChat1(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startChatCall(true)
    }
}
