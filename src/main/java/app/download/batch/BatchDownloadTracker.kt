/*
 * Tracks one batch of downloads by URL and turns per-file reports into calls on an
 * IMultipleFileTransferCallback, ending with a single onComplete once no URL is pending.
 * reportFail and reportComplete first remove the URL's entry and forward the report only if the
 * URL was still pending, then check whether the batch is done. Failed URLs are collected for that
 * final call. A fair read-write lock guards the pending map and the notified flag, and callbacks
 * run outside it.
 */
package app.download.batch

import java.util.concurrent.locks.ReentrantReadWriteLock
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IMultipleFileTransferCallback

class BatchDownloadTracker(downloadInfoList: List<DownloadInfo>, callback: IMultipleFileTransferCallback) {

    var callback: IMultipleFileTransferCallback = callback

    private val infoByUrl: MutableMap<String, DownloadInfo> = LinkedHashMap()

    private val failedUrls:ArrayList<String> = ArrayList()

    init {
        for (info in downloadInfoList) {
            // Duplicate URLs collapse into one entry, with the later DownloadInfo replacing the
            // earlier one, so a URL listed twice counts once.
            infoByUrl[info.url] = info
        }
    }

    private val lock = ReentrantReadWriteLock(true) //Reentrant lock instance

    private var notified = false

   fun removeInfo(url: String): DownloadInfo? {
        lock.writeLock().lock()
        try {
            return infoByUrl.remove(url)
        } finally {
            lock.writeLock().unlock()
        }
    }

    fun reportProgress(url: String, progress: Int) {
        var info: DownloadInfo?
        lock.readLock().lock()
        try {
            info = infoByUrl[url]
        } finally {
            lock.readLock().unlock()
        }
        info?.let {
            callback?.onSingleProgressChange(url, progress)
        }
    }

    fun reportFail(url: String, code: Int, errorMessage:String) {
        val info = removeInfo(url)
        info?.let {
            callback.onSingleFail(url,code,errorMessage)
            failedUrls.add(url)
        }
        notifyIfFinished()
    }

    fun reportComplete(url: String,filePath:String) {
        val info = removeInfo(url)
        info?.let {
            callback.onSingleComplete(url,filePath)
        }
        notifyIfFinished()
    }

    fun notifyIfFinished() {
        val finished: Boolean
        lock.writeLock().lock()
        try {
            // The test and the set happen under one write lock, so concurrent final reports give
            // one onComplete. Example: with two files where one fails, the second report empties
            // the map, and onComplete(false, [failed url]) follows.
            finished = infoByUrl.isEmpty() && !notified
            if (finished) {
                notified = true
            }
        } finally {
            lock.writeLock().unlock()
        }
        if (finished) {
            if (failedUrls.isNullOrEmpty()) {
                callback.onComplete(true, arrayListOf())
            } else {
                callback.onComplete(false, failedUrls)
            }
        }
    }
}
