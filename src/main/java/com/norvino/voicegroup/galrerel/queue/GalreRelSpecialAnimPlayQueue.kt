/*
 * Serialises entry-show animations so one plays at a time. Shows arrive through addToPlayQueue,
 * often forwarded from GalreRelDownloadQueue, and pass through a one-slot channel to a single
 * consumer coroutine. For each show, the consumer emits it on playEvent and waits until
 * tryPlayNext clears isPlaying. Shows where isCurrentUser is true go through pendingQueue, which
 * the consumer drains after every channel item. initQueue must run before shows can flow, and
 * release stops everything.
 */
package com.norvino.voicegroup.galrerel.queue

import android.util.LruCache
import app.galrerel.GalreRelUtils
import app.log3.Logger2
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcPush
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

object GalreRelSpecialAnimPlayQueue {

    /**
     * Drained fully after each channel item, so shows queued here play before the next channel
     * item is taken.
     */
    private val pendingQueue = LinkedBlockingQueue<FamilySvcPush.FamilyUserEntryShow>()
    private val isPlaying = AtomicBoolean(false)
    private var scope: CoroutineScope? = null
    private var channel: Channel<FamilySvcPush.FamilyUserEntryShow>? = null

    /**
     * With no replay or buffer, emit suspends until each current collector has received the show.
     */
    val playEvent by lazy { MutableSharedFlow<FamilySvcPush.FamilyUserEntryShow>() }
    /**
     * Keeps at most 200 shows, keyed by GalreRelUtils.buildEntryKey; the least recently used entry
     * is evicted first.
     */
    private val cache = LruCache<String, FamilySvcPush.FamilyUserEntryShow>(200)

    fun release() {
        Logger2.info("GalreRel.special.play", "release")
        channel?.cancel()
        pendingQueue.clear()
        // Cancelling the scope stops the consumer and the download collector. Resetting isPlaying
        // lets a later initQueue start with no show in progress.
        scope?.cancel()
        scope = null
        isPlaying.set(false)
    }

    private suspend fun tryPlayAnim(model: FamilySvcPush.FamilyUserEntryShow) {
        try {
            isPlaying.set(true)
            cache.put(GalreRelUtils.buildEntryKey(model), model)
            playEvent.emit(model)
            Logger2.debug("GalreRel.special.play", "playEvent emit")
        } catch (e: Throwable) {
            Logger2.errorFormatWithThrowable("GalreRel.special.play", "playEvent err:", e)
            // Clearing isPlaying here makes the wait loop below exit at once, so a failed emit
            // does not stall the queue.
            tryPlayNext()
        }
        // Suspends until tryPlayNext() marks the current animation as finished.
        while (isPlaying.get()) {
            delay(20)
        }
    }

    fun addToPlayQueue(data: FamilySvcPush.FamilyUserEntryShow) {
        // Such a show is also sent on the channel. For example, with show A here, the consumer
        // skips A as a channel item but drains pendingQueue, so A plays exactly once.
        if (GalreRelUtils.isCurrentUser(data.userId)) {
            pendingQueue.add(data)
        }

        // Before initQueue (or after release), scope is null and nothing is sent, though a show
        // added to pendingQueue stays there.
        scope?.launch {
            channel?.let { ch ->
                if (!ch.isClosedForSend) {
                    Logger2.info("GalreRel.special.play", "addToPlayQueue $data")
                    // This suspends while the channel's single slot is full, so senders wait while
                    // an animation plays.
                    ch.send(data)
                }
            }
        }
    }

    fun removeFromCache(data: FamilySvcPush.FamilyUserEntryShow) {
        cache.remove(GalreRelUtils.buildEntryKey(data))
    }

    fun getCachedShow(key: String): FamilySvcPush.FamilyUserEntryShow? {
        return cache.get(key)
    }

    fun tryPlayNext() {
        Logger2.info("GalreRel.special.play", "tryPlayNext")
        // The animation's player must call this when it finishes. Until then, tryPlayAnim keeps
        // polling and no further show plays.
        isPlaying.set(false)
    }

    fun initQueue() {
        scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        isPlaying.set(false)
        Logger2.info("GalreRel.special.play", "initQueue")

        val channel = Channel<FamilySvcPush.FamilyUserEntryShow>(1, BufferOverflow.SUSPEND)
        scope?.launch {
            for (show in channel) {
                Logger2.info("GalreRel.special.play", "start pay anim")
                if (!GalreRelUtils.isCurrentUser(show.userId)) {
                    Logger2.info("GalreRel.special.play", "start pay anim $show")
                    tryPlayAnim(show)
                }
                while (true) {
                    if (pendingQueue.isEmpty()) {
                        Logger2.debug("GalreRel.special.play", "giftMyQueue is empty break")
                        break
                    }
                    val data = pendingQueue.take()
                    Logger2.info("GalreRel.special.play", "start pay my anim $show")
                    tryPlayAnim(data)
                }
            }
        }
        this.channel = channel

        scope?.launch {
            // Only MP4 and SVGA_MP4 shows are queued. Every other type is ignored.
            GalreRelDownloadQueue.downloadSucEvent.collect() {
                when (it.type) {
                    FamilyCommonEnums.EntryShowType.EST_MP4,FamilyCommonEnums.EntryShowType.EST_SVGA_MP4 -> {
                        addToPlayQueue(it)
                    }

                    else -> {
                    }
                }
            }
        }

    }
}
