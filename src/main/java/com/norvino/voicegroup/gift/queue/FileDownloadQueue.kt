/*
 * Downloads gift files through Glide and publishes each finished item on a shared flow, with at
 * most three downloads running at once. addToDownLoadQueue sends items into a capacity-one
 * channel, and a single consumer starts each download in its own coroutine. A shared atomic
 * counter rises before each download starts and falls when it ends, and the consumer waits while
 * it reads three or more. init must run first, or every item is logged as an error and dropped.
 */
package com.norvino.voicegroup.gift.queue

import android.content.Context
import android.os.Environment
import app.log3.Logger2
import com.bumptech.glide.Glide
import com.norvino.voicegroup.gift.ext.awaitResource
import com.norvino.voicegroup.gift.ext.getVoiceGroupCacheFile
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import giftmodel.DownloadItem

object FileDownloadQueue {

    private var appContext: Context? = null
    private var downloadDir: File? = null
    private val scope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
    /**
     * With no replay and no extra buffer, emit suspends until every current subscriber has taken
     * the item, and an item emitted with no subscriber is lost.
     */
    val downloadSucEvent by lazy {
        MutableSharedFlow<DownloadItem>(
            replay = 0, // 订阅后可接收的旧数据
            extraBufferCapacity = 0, // 额外的缓冲区
        )
    }
    private val downloadingCount = AtomicInteger()

    /**
     * Only the first non-null values are kept, so later calls cannot switch the context or
     * directory.
     */
    fun init(context: Context) {
        if (downloadDir == null) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
        if (appContext == null) {
            appContext = context.applicationContext
        }
    }


    private val downChannel = Channel<DownloadItem>(
        capacity = 1, // 队列容量为 1
        onBufferOverflow = BufferOverflow.SUSPEND // 当队列中已经有 capacity 数量的任务时，send 会挂起操作
    ).apply {
        // 只有一个消费者，即串行队列
        scope.launch {
            // This loop is the only consumer, so downloads start in the order items leave the
            // channel.
            for (item in this@apply) {
                downloadFile(item)
                // 同时下载数达到 3 个时等待
                while (downloadingCount.get() >= 3) {
                    Logger2.debug("GiftAnim.down", "count is" + downloadingCount.get() + " wait")
                    // This polls every 20 ms until a running download lowers the counter below
                    // three.
                    delay(20)
                }
            }
        }
    }

    private fun downloadFile(downKey: DownloadItem) {
        // The destination is only null-checked; localPath is set to whatever file Glide returns.
        val destination = downKey.url?.let { it.getVoiceGroupCacheFile(downloadDir) }
        if (destination == null) {
            Logger2.error("GiftAnim.down", "downloadFile des null:$downKey,$downloadDir")
            return
        }
        val url = downKey.url
        if (url == null || destination.parent == null || destination.name == null || appContext == null) {
            Logger2.error("GiftAnim.down", "downloadFile err:$url ,${destination.parent},${destination.name},${destination.path},${appContext}")
            return
        }
        Logger2.info("GiftAnim.down", "downloadFile start download ${downloadingCount.get()}")
        // The counter is raised before the launch, so the consumer's limit check already counts
        // this download.
        downloadingCount.incrementAndGet()
        scope.launch {
            val startTime = System.currentTimeMillis()
            val result = appContext!!.let { context ->
                Glide.with(context)
                    .asFile()
                    .load(url)
                    .awaitResource()
            }
            val file = result.getOrNull()
            val filePath = file?.absoluteFile?.path
            if (file == null || filePath == null) {
                // A failed item frees its slot without emitting and is not retried.
                downloadingCount.decrementAndGet()
                Logger2.error("GiftAnim.down", "downloadFile fail")
            } else {
                downKey.localPath = filePath
                downloadSucEvent.emit(downKey)
                // The slot is freed only after emit returns, so slow subscribers also hold back
                // new downloads.
                val count = downloadingCount.decrementAndGet()
                val endTime = System.currentTimeMillis()
                Logger2.info("GiftAnim.down", "downloadFile finish:${endTime - startTime},$url" + " ," + result.getOrNull() + ",$count")
            }
        }
    }

    fun addToDownLoadQueue(data: DownloadItem) {
        // Sending in a launched coroutine keeps callers from suspending on a full channel, but
        // items sent close together may reach the channel out of call order.
        scope.launch {
            if (!downChannel.isClosedForSend) {
                Logger2.info("GiftAnim.down", "addToDownLoadQueue $data")
                downChannel.send(data)
            }
        }
    }
}
