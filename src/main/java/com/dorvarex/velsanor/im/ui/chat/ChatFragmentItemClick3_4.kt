/*
 * Tap action that sets the fragment's tag to "2".
 */
package com.dorvarex.velsanor.im.ui.chat

class ChatFragmentItemClick3_4(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        ChatFragment.invokeSetTag(fragment, "2")
    }
}
