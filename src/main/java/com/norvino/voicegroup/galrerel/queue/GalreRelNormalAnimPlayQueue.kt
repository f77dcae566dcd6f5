/*
 * Plays entry-show animations one at a time. addToPlayQueue sends each show into a one-slot
 * channel, and a coroutine started by initQueue on the main dispatcher reads it. For a show from
 * another user, tryPlayAnim caches it, emits it on playEvent and waits until tryPlayNext clears
 * isPlaying. The current user's shows are queued in myQueue and drained after each channel item.
 * initQueue must run before addToPlayQueue, otherwise sends are silently dropped because playScope
 * is null.
 */
package com.norvino.voicegroup.galrerel.queue

import android.util.LruCache
import app.galrerel.GalreRelUtils
import app.log3.Logger2
import com.duowan.voice.family.protocol.svc.FamilySvcPush.FamilyUserEntryShow
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object GalreRelNormalAnimPlayQueue {
    private var playScope: CoroutineScope? = null
    private var playChannel: Channel<FamilyUserEntryShow>? = null

    //自己进场礼物队列
    private val myQueue = LinkedBlockingQueue<FamilyUserEntryShow>()


    //队列是否在播放中
    private val isPlaying = AtomicBoolean(false)

    //播放事件
    val playEvent by lazy { MutableSharedFlow<FamilyUserEntryShow>() }
    /**
     * Holds up to 200 played shows keyed by GalreRelUtils.buildEntryKey, so they can be looked up
     * until removeFromCache drops them.
     */
    private val showCache = LruCache<String, FamilyUserEntryShow>(200)

    fun release() {
        Logger2.info("GalreRel.normal.play","release")
        playChannel?.cancel()
        myQueue.clear()
        playScope?.cancel()
        playScope = null
        isPlaying.set(false)
    }

    /**
     * Suspends the consumer loop by polling every 20 ms until tryPlayNext clears isPlaying. If
     * emitting fails, the flag is cleared at once so the loop moves on.
     */
    private suspend fun tryPlayAnim(model: FamilyUserEntryShow) {
        isPlaying.set(true)
        try {
            showCache.put(GalreRelUtils.buildEntryKey(model), model)
            playEvent.emit(model)
        } catch (e: Throwable){
            Logger2.errorFormatWithThrowable("GalreRel.normal.play","playEvent err:",e)
            tryPlayNext()
        }

        //等待特效播放完成
        while (isPlaying.get()) {
            delay(20)
        }
    }

    /**
     * The current user's shows go to myQueue and also through the channel. The consumer skips them
     * there, but their arrival triggers the myQueue drain.
     */
    fun addToPlayQueue(data: FamilyUserEntryShow) {
        if (GalreRelUtils.isCurrentUser(data.userId)) {
            myQueue.add(data)
        }
        // Sending inside launch lets the send suspend while the one-slot buffer is full without
        // blocking the caller.
        playScope?.launch {
            playChannel?.takeIf { !it.isClosedForSend }?.let {
                Logger2.info("GalreRel.normal.play", "addToPlayQueue " + data)
                it.send(data)
            }
        }
    }

    /**
     * Clearing the flag ends the wait in tryPlayAnim.
     */
    fun tryPlayNext() {
        Logger2.info("GalreRel.normal.play","tryPlayNext")
        isPlaying.set(false)
    }

    fun initQueue() {
        playScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        isPlaying.set(false)
        Logger2.info("GalreRel.normal.play","initQueue")
        playChannel = Channel<FamilyUserEntryShow>(1, BufferOverflow.SUSPEND).apply {
            playScope?.launch {
                for (showAnim in this@apply) {
                    if (!GalreRelUtils.isCurrentUser(showAnim.userId)){
                        Logger2.info("GalreRel.normal.play","start pay anim $showAnim")
                        tryPlayAnim(showAnim)
                    }
                    // The drain runs only after a channel item arrives, so own shows added while
                    // idle wait for the next send.
                    while (true) {
                        if (myQueue.isEmpty()) {
                            Logger2.debug("GalreRel.normal.play", "giftMyQueue is empty break")
                            break
                        }
                        val giftAnim = myQueue.take()
                        Logger2.info("GalreRel.normal.play", "start pay my anim $showAnim")
                        tryPlayAnim(giftAnim)
                    }
                }
            }
        }
    }

    fun removeFromCache(data: FamilyUserEntryShow) {
        showCache.remove(GalreRelUtils.buildEntryKey(data))
    }

    fun getCachedShow(key: String): FamilyUserEntryShow? = showCache[key]
}
