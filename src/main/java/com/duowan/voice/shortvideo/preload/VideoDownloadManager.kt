/*
 * Preloads short videos through one shared MediaDownloader, working through a queue one entry at a
 * time. startDownloadMedia marks an entry as started, adds it to prepareList and hands its URL to
 * the downloader. The progress, completion and error callbacks then remove the finished or failed
 * entry and start the first entry not yet started. Every read and write of the queue locks on
 * prepareList. init must run first; until then downloader is null and every downloader call is
 * skipped.
 */
package com.duowan.voice.shortvideo.preload

import android.text.TextUtils
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.downloader.OnDownloaderCompletionListener
import com.yy.transvod.downloader.OnDownloaderErrorListener
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener
import com.yy.transvod.player.DataSource
import java.util.LinkedList

class VideoDownloadManager {

    companion object {
        var TAG = "VideoDownloadManager"
        @Volatile
        private var instance: VideoDownloadManager? = null

        /**
         * Double-checked locking: the volatile field is read once without the lock, then again
         * inside it, so only one instance is built.
         */
        fun getInstance() = instance ?: synchronized(this) { instance ?: buildInstance().also { instance = it } }

        private fun buildInstance(): VideoDownloadManager {
            Logger2.info(TAG, "buildInstance")
            return VideoDownloadManager()
        }
    }

    var downloader: MediaDownloader? = null
    private var prepareList = LinkedList<PrepareVideoInfo>()
    var cacheDir = ""

    fun init(dir: String) {
        this.cacheDir = dir
        Logger2.info(TAG, "init cacheDir:$dir")
        // Each call builds a new downloader. Listeners are attached later, in startDownloadMedia.
        val options = MediaDownloaderOptions(cacheDir, BasicConfig.appContext, null)
        downloader = MediaDownloader(options)
    }

    /**
     * p1 is compared with entry URLs. Only a started entry with the failed URL is removed. If no
     * unstarted entry remains, startDownloadMedia(null) returns at once.
     */
    private val errorListener = OnDownloaderErrorListener { p0, p1, p2, p3 ->
        Logger2.info(TAG, "onDownloaderError p1:$p1 p2:$p2 p3:$p3")
        synchronized(prepareList) {
            var curPrepare =
                prepareList.firstOrNull { data -> data.url == p1 && data.hasStartPrepared }
            curPrepare?.let {
                prepareList.remove(curPrepare)
            }
            /**
             * 报错了, 重新找一个未开始下载的 开始下载
             */
            val nextPrepare =
                prepareList.firstOrNull { data -> data.hasStartPrepared == false }
            startDownloadMedia(nextPrepare)
        }
    }

    private val progressListener =
        OnDownloaderProgressUpdateListener { p0, p1, offset, totalSize ->
            Logger2.info(TAG, "onDownloaderProgressUpdate p1:$p1 offset:$offset totalSize:$totalSize")
            synchronized(prepareList) {
                /**
                 * 正在下载中的任务
                 */
                var curPrepare = prepareList.firstOrNull { data ->
                    data.url == p1 && data.hasStartPrepared
                }
                // Example: offset 600 of totalSize 1000 gives 0.6, which meets the default target
                // of 0.5, so the entry is dropped. With totalSize 0 the float division gives NaN
                // or Infinity rather than throwing.
                val tempRatio = offset.toFloat() / totalSize
                if (curPrepare != null && tempRatio >= curPrepare.targetPercent) {
                    Logger2.info(TAG, "onDownloaderProgressUpdate to targetPercent")
                    prepareList.remove(curPrepare)
                    /**
                     * 取下一个
                     */
                    val nextPrepare =
                        prepareList.firstOrNull { data -> data.hasStartPrepared == false }

                    /**
                     * 下一个未在下载中
                     */
                    if (p1 != nextPrepare?.url) {
                        // The download stops once the target fraction is reached, so only part of
                        // each video is fetched before the queue moves on.
                        stopDownloadMedia(p1)
                        startDownloadMedia(nextPrepare)
                    } else {
                        /**
                         * 下一个在下载中, 设置为下载中 不做处理 等待下载结束
                         */
                        nextPrepare?.hasStartPrepared = true
                    }

                }
            }
        }

    private val speedListener = OnDownloaderSpeedUpdateListener { p0, p1, p2, p3 ->
        Logger2.info(TAG, "onDownloaderSpeedUpdate p1:$p1 p2:$p2 p3:$p3")
    }

    /**
     * Entries with a null or empty URL are not stopped, but clear() still drops them.
     */
    fun stopAllPrepareMedia() {
        Logger2.info(TAG, "stopAllPrepareMedia")
        synchronized(prepareList) {
            prepareList.filter { data -> !TextUtils.isEmpty(data.url) }.run {
                this.forEach {
                    stopDownloadMedia(it.url)
                }
            }
            prepareList.clear()
        }

    }

    private val completionListener =
        OnDownloaderCompletionListener { p0, p1 ->
            Logger2.info(TAG, "onDownloaderCompletion p0:$p1")
            synchronized(prepareList) {
                // The match ignores hasStartPrepared. removeAll then drops every entry with this
                // URL, including duplicates.
                val curPrepare = prepareList.firstOrNull { data -> p1 == data.url }
                curPrepare?.run {
                    /**
                     * 先把当前下载好的视频 清除掉
                     */
                    prepareList.removeAll {
                        it.url == curPrepare.url
                    }
                    /**
                     * 再看是否继续后续下载
                     */
                    val needInPrepareList = prepareList.firstOrNull { it.hasStartPrepared == false }
                    // A null next entry gives a null URL here, and startDownloadMedia then returns
                    // without doing anything.
                    if (p1 != needInPrepareList?.url) {
                        /**
                         * 下一个未在下载中, 直接开启下载
                         */
                        startDownloadMedia(needInPrepareList)
                    }
                }
            }

        }

    fun startDownloadMedia(videoInfo: PrepareVideoInfo?) {
        // A null argument does nothing, which lets callers pass the result of firstOrNull
        // directly.
        videoInfo ?: return
        Logger2.info(TAG, "startDownloadMedia url=${videoInfo.url}")
        // The flag is set before the entry joins the list. Callbacks look up only started entries,
        // so they can match this one.
        videoInfo.hasStartPrepared = true
        synchronized(prepareList) {
            // This is an identity check, so an equal but separate data-class instance is added
            // again as another entry.
            if (prepareList.none { it === videoInfo }) prepareList.add(videoInfo)
        }
        // The same listener instances are set again on every start, so a downloader replaced by
        // init also gets them.
        downloader?.setOnDownloadErrorListener(errorListener)
        downloader?.setOnDownloadProgressListener(progressListener)
        downloader?.setOnDownloadSpeedListener(speedListener)
        downloader?.setOnDownloaderCompletionListener(completionListener)
        val source = DataSource(videoInfo.url, 0)
        downloader?.startDownloadMedia(source)
    }

    fun stopDownloadMedia(url: String?) {
        // Null or empty URLs are ignored, so stopAllPrepareMedia needs no check of its own.
        if (TextUtils.isEmpty(url)) return
        Logger2.info(TAG, "stopDownloadMedia url=$url")
        val source = DataSource(url, 0)
        downloader?.stopDownloadMedia(source)
    }

    /**
     * targetPercent is a fraction compared with offset / totalSize. hasStartPrepared marks entries
     * already handed to the downloader. duration is not read here.
     */
    @DontProguardClass
    data class PrepareVideoInfo(var url: String?, var duration: Int? = 0, var targetPercent: Float = 0.5f, var hasStartPrepared: Boolean = false)
}
