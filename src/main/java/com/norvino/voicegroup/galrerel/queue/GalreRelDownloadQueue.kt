/*
 * Downloads the mp4 of each queued FamilyUserEntryShow as a file through Glide on IO coroutines,
 * with at most three downloads running at once. addToDownLoadQueue sends items into a channel, a
 * single consumer loop passes each one to reallyDownloadFile, and that function launches the
 * download. A successful download stores its path in downFileCache and announces the entry on
 * downloadSucEvent. init must run first, because an item handled while downloadDir or appContext
 * is null is logged and dropped.
 */
package com.norvino.voicegroup.galrerel.queue

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import app.galrerel.GalreRelUtils
import app.log3.Logger2
import com.bumptech.glide.Glide
import com.duowan.voice.family.protocol.svc.FamilySvcPush.FamilyUserEntryShow
import com.norvino.voicegroup.gift.ext.awaitResource
import com.norvino.voicegroup.gift.ext.getVoiceGroupCacheFile
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

@SuppressLint("StaticFieldLeak")
object GalreRelDownloadQueue {
    private var appContext: Context? = null
    /**
     * Each value is set only once, so later calls with another context change nothing.
     */
    fun init(context: Context) {
        if (downloadDir == null) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        }
        if (appContext == null) {
            appContext = context.applicationContext
        }
    }

    private fun reallyDownloadFile(show: FamilyUserEntryShow) {
        val des = show.mp4Url?.getVoiceGroupCacheFile(downloadDir)
        if (des == null) {
            Logger2.error(TAG, "downloadFile des null:$show,$downloadDir")
            return
        }
        val url = show.mp4Url
        if (url == null || des.parent == null || des.name == null || appContext == null) {
            Logger2.error(
                TAG,
                "downloadFile err:$url ,${des.parent},${des.name},${des.path},${appContext}"
            )
            return
        }
        Logger2.info(TAG, "downloadFile start download ${downloadCount.get()}")
        // The counter is raised before the launch so that the consumer loop sees the new download
        // as soon as this function returns.
        downloadCount.incrementAndGet()
        scope.launch {
            val startTime = System.currentTimeMillis()
            val glideTask = Glide.with(appContext!!).asFile().load(url)
            val result = glideTask.awaitResource()
            val filePath = result.getOrNull()?.absoluteFile?.path
            if (filePath == null) {
                downloadCount.decrementAndGet()
                Logger2.error(TAG, "downloadFile fail")
                return@launch
            }
            // Downloads finish on different IO threads, so writes here and reads in getCachedPath
            // share this lock.
            synchronized(downFileCache) {
                downFileCache[GalreRelUtils.buildEntryKey(show)] = filePath
            }
            // A MutableSharedFlow built with no replay or buffer suspends until every collector
            // takes the value and drops it when none exist; the slot stays counted until the emit
            // returns.
            downloadSucEvent.emit(show)
            val count = downloadCount.decrementAndGet()
            Logger2.info(
                TAG,
                "downloadFile finish:${System.currentTimeMillis() - startTime},$url ,${result.getOrNull()},$count"
            )

        }
    }
    private const val TAG = "GalreRel.down"

    private var downloadDir: File? = null
    private val downloadCount = AtomicInteger()
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    val downloadSucEvent: MutableSharedFlow<FamilyUserEntryShow> by lazy {
        MutableSharedFlow()
    }

    val downFileCache: HashMap<String, String> by lazy {
        hashMapOf()
    }

    fun getCachedPath(key: String): String {
        // Returns "" for a key with no finished download.
        return synchronized(downFileCache) { downFileCache[key] ?: "" }
    }

    /**
     * With capacity 1, send suspends while an item is waiting, so the coroutines from
     * addToDownLoadQueue wait as suspended senders.
     */
    private val downChannel: Channel<FamilyUserEntryShow> = Channel(1, BufferOverflow.SUSPEND)

    init {
        // Start the next download only while fewer than 3 are running
        scope.launch {
            for (msg in downChannel) {
                reallyDownloadFile(msg)
                // This polls every 20 ms; with three running, the next item waits until one of
                // them finishes or fails.
                while (downloadCount.get() >= 3) {
                    Logger2.debug(TAG, "count is${downloadCount.get()} wait")
                    delay(20)
                }
            }
        }
    }

    fun addToDownLoadQueue(data: FamilyUserEntryShow) {
        scope.launch {
            if (!downChannel.isClosedForSend) {
                Logger2.info(TAG, "addToDownLoadQueue $data")
                downChannel.send(data)
            }
        }
    }
}
