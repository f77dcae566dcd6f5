/*
 * Plays gift animations one at a time. Downloaded items arrive from FileDownloadQueue's success
 * flow and are split into one copy per receiver. Each copy is sent through a capacity-one channel
 * to a single consumer coroutine on the main dispatcher. For each item, the consumer emits it on
 * playEvent and then waits until tryPlayNext clears the playing flag. After that it drains myQueue
 * the same way. initQueue must run before items are added.
 */
package com.norvino.voicegroup.gift.queue

import android.util.LruCache
import app.log3.Logger2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import giftmodel.DownloadItem

/**
 * 礼物动画播放队列
 */
object GiftAnimPlayQueue {

    private const val TAG = "GiftAnim.play"

    private var scope: CoroutineScope? = null
    private var channel: Channel<DownloadItem>? = null

    /**
     * Holds items already marked played; they are shown only when the consumer drains this queue
     * after handling a channel value.
     */
    private var myQueue = LinkedBlockingQueue<DownloadItem>()

    /**
     * Set by tryPlayAnim and cleared only by tryPlayNext or release; while it is true the consumer
     * stays parked.
     */
    private val playing = AtomicBoolean(false)

    val playEvent: MutableSharedFlow<DownloadItem> by lazy {
        MutableSharedFlow<DownloadItem>()
    }

    val giftCache = LruCache<String, DownloadItem>(200)

    fun initQueue() {
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        playing.set(false)
        // With capacity 1 and SUSPEND, each extra send suspends inside its own launched coroutine,
        // so the backlog waits as suspended senders.
        val channel = Channel<DownloadItem>(1, BufferOverflow.SUSPEND)
        //初始化礼物播放协程
        scope?.launch {
            for (value in channel) {
                // Played items are not shown from the channel here; their copy in myQueue is shown
                // by the drain loop below.
                if (!value.isPlayed) {
                    Logger2.info(TAG, "start pay anim $value")
                    tryPlayAnim(value)
                }
                while (true) {
                    if (myQueue.isEmpty()) {
                        Logger2.debug(TAG, "giftMyQueue is empty break")
                        break
                    }
                    // The isEmpty check just before keeps take from waiting on an empty queue.
                    val gift = myQueue.take()
                    Logger2.info(TAG, "start pay my anim $value")
                    tryPlayAnim(gift)
                }
            }
        }
        this.channel = channel

        //这里订阅下载成功的队列
        scope?.launch {
            FileDownloadQueue.downloadSucEvent.collect {
                addToPlayQueue(it)
            }
        }
    }

    private fun realAddToPlayQueue(data: DownloadItem) {
        if (data.isPlayed) {
            myQueue.add(data)
        }

        // Sending from a new coroutine keeps the caller from suspending on the full channel.
        scope?.launch {
            val ch = channel

            if (ch != null && !ch.isClosedForSend) {
                Logger2.info(TAG, "addToPlayQueue $data")
                ch.send(data)
            }
        }
    }

    /**
     * 执行一次动画
     * @param model 礼物文件
     */
    private suspend fun tryPlayAnim(model: DownloadItem) {
        playing.set(true)
        try {
            // For split copies the key carries the _idx suffix, so each receiver gets its own
            // cache entry.
            giftCache.put(model.key, model)
            playEvent.emit(model)
        } catch (e: Throwable) {
            Logger2.infoFormat(TAG, "playEvent err:", e)
        }

        // Polls every 20 ms without blocking the thread; if tryPlayNext is never called, the queue
        // stops here.
        while (playing.get()) delay(20)
    }

    /**
     * 播放一次动画
     * @param gift 礼物文件
     */
    fun addToPlayQueue(gift: DownloadItem) {
        val recverUserInfos = gift.giftData?.recverUserInfos
        Logger2.debug(TAG, "addToPlayQueue: $gift")
        if (!recverUserInfos.isNullOrEmpty()) {
            val key = gift.key
            // Key "g1" with three receivers yields copies "g1_0", "g1_1" and "g1_2", each with one
            // receiver's nickname and uid.
            for (idx in recverUserInfos.indices){
                val item = gift.duplicate()
                item.key = "${key}_$idx"
                try {
                    item.giftData?.realRecvNickName = recverUserInfos[idx].nickName
                    item.giftData?.realRecvUid = recverUserInfos[idx].uid
                }catch (ignore:Throwable){
                }
                realAddToPlayQueue(item)
            }
        } else realAddToPlayQueue(gift)
    }

    /**
     * 释放资源
     */
    fun release() {
        Logger2.info(TAG, "release")
        channel?.cancel()
        myQueue.clear()
        // With scope set to null, later adds launch nothing until initQueue runs again.
        scope?.cancel()
        scope = null
        playing.set(false)
    }

    fun tryPlayNext() {
        Logger2.info(TAG, "tryPlayNext")
        // Ends the wait in tryPlayAnim so the next animation can start
        playing.set(false)
    }
}
