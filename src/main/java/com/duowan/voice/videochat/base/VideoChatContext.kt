/*
 * Acts as a coroutine context element, found with coroutineContext[VideoChatContext] through its
 * companion Key.
 */
package com.duowan.voice.videochat.base

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class VideoChatContext protected constructor() : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<VideoChatContext>
}
