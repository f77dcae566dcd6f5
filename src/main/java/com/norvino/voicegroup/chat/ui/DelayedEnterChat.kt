/*
 * Waits 500 ms, then calls onEnterChat on the fragment's view model if it has one.
 */
package com.norvino.voicegroup.chat.ui

import kotlinx.coroutines.delay

suspend fun delayedEnterChat(fragment: GroupChatFragment) {
    delay(500)
    fragment.chatViewModel?.onEnterChat()
}
