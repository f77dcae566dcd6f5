/*
 * Waits five seconds, then hides the text on the chat view, if LinkComponent returns one.
 */
package com.duowan.voice.videochat.link

import kotlinx.coroutines.delay

/**
 * 5 秒后隐藏赚钱提示文案
 */
internal suspend fun dismissMakeMoneyTextLater(component: LinkComponent) {
    // If the calling coroutine is cancelled during this wait, the text is never dismissed.
    delay(5000)
    LinkComponent.getChatView(component)?.dismissMakeMoneyText()
}
