/*
 * Feeds gift items one at a time into a single output stream. addToPlayQueue hands each item to a
 * channel that buffers at most one item, and the one consumer coroutine started by initQueue emits
 * each item to playBarEvent, then pauses 20 ms. initQueue must run first, because addToPlayQueue
 * does nothing while there is no scope. release cancels both the channel and the scope, so later
 * calls are dropped until initQueue runs again.
 */
package com.norvino.voicegroup.gift.queue

import giftmodel.DownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.log3.Logger2

// Queues gift models and emits them one by one to playBarEvent, with a short pause between them
object GiftPlayBarQueue {

    val playBarEvent: MutableSharedFlow<DownloadItem> by lazy {
        // With no replay or extra buffer, emit waits until every current collector has taken the
        // item, so slow collectors also slow down the consumer loop.
        MutableSharedFlow<DownloadItem>()
    }

    private var channel: Channel<DownloadItem>? = null
    private var scope: CoroutineScope? = null
    fun initQueue() {
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        val mChannel = Channel<DownloadItem>(capacity = 1, onBufferOverflow = BufferOverflow.SUSPEND)
        scope?.launch {
            for (model in mChannel) {
                // Failures are caught per item, so a failed emit is logged and the loop continues
                // with the next item.
                kotlin.runCatching {
                    playBarEvent.emit(model)
                    delay(20)
                }.onFailure {
                    Logger2.error("GiftPlayBarQueue.play", "playBarEvent err:", it)
                }
            }
        }
        channel = mChannel
    }

    fun addToPlayQueue(model: DownloadItem) {
        Logger2.info("GiftPlayBarQueue.play", "addToPlayQueue $model")
        // Each call starts its own sender coroutine, so the caller never waits when the channel is
        // full.
        scope?.launch {
            channel?.takeIf { it.isClosedForSend.not() }
                ?.apply {
                    Logger2.info("GiftPlayBarQueue.play", "addToBarQueue $model")
                    send(model)
                }
        }
    }

    fun release() {
        Logger2.info("GiftPlayBarQueue.play", "release")
        channel?.cancel()
        scope?.cancel()
        scope = null
    }
}
