/*
 * Downloads files over HTTP into "<filePath>/<fileName>.tmp" and renames each one to its final
 * name once the body has been fully read. startTask either launches a request, as a resumed
 * download or a fresh one, or parks the task in one of three waiting lists, using the size of the
 * url-keyed requests map as a cap of five. Each launched request is registered in that map,
 * streams its body in 2048-byte chunks, reports throttled progress, and reports errors or success
 * through the callback keyed by url. Finishing paths call startNextTask, which frees the url's
 * slot and starts the oldest task from the highest non-empty list.
 */
package tv.athena.filetransfer.impl.download

import app.cycle.StepCycle
import app.log3.Logger2
import filetransfer.FileTransferTask
import tv.athena.core.axis.Axis
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.util.WellatoReport
import tv.athena.filetransfer.impl.util.HttpStatusChecker
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class DownloadRequestManager(val callback : IDownloadRequestCallback) {

    /**
     * Waiting tasks whose priority matched neither StepCycle.two nor StepCycle.zero, null
     * included; synchronizedList makes each single add, size or removeAt call synchronized, not a
     * sequence of them.
     */
    private val lowPriorityTasks = Collections.synchronizedList(mutableListOf<FileTransferTask>())

    private val midPriorityTasks = Collections.synchronizedList(mutableListOf<FileTransferTask>())

    private val highPriorityTasks = Collections.synchronizedList(mutableListOf<FileTransferTask>())

    /**
     * In-flight requests keyed by download url; its size is the concurrency gate in startTask, and
     * a second request for the same url replaces the first entry rather than adding one.
     */
    private val requests = ConcurrentHashMap<String, IRequest<InputStream>>()

    /**
     * 开始请求[task]
     */
    fun startTask(task: FileTransferTask?): Boolean {
        if (task == null || task.downloadInfo == null) {
            return false
        }
        // Example: with five requests in flight, a sixth task is queued instead of started; both
        // branches return true, so true means accepted, not necessarily started.
        if (requests.size < 5) {
            Logger2.debug(TAG, "start task ====== ")
            // The !! throws if isContinuing is null; when startTask is called from startNextTask,
            // that catch logs the exception.
            if (task.downloadInfo?.isContinuing!!) {
                startContinueDownload(task.downloadInfo!!)
            } else {
                Logger2.debug(TAG, "start download--------" + task.downloadInfo?.isContinuing)
                startDownload(task.downloadInfo!!)
            }
            return true
        } else {
            val priority = task.downloadInfo?.priority
            when {
                priority == StepCycle.two -> highPriorityTasks.add(task)
                priority == StepCycle.zero -> midPriorityTasks.add(task)
                else -> lowPriorityTasks.add(task)
            }
            return true
        }
    }

    /**
     * 取消请求[task]
     */
    fun cancelTask(task: FileTransferTask?): Boolean {
        // Cancels only the in-flight request for this url; the read loops see isCanceled and stop.
        // A non-null task yields true even if nothing was registered.
        if (task != null) {
            requests[task.url]?.cancel()
            requests.remove(task.url)
            return true
        }
        return false
    }

    /**
     * Builds the same "<filePath>/<fileName>.tmp" name that the download methods write, and
     * deletes it only if it exists as a regular file.
     */
    fun deleteTempFile(filePath: String?, fileName: String?) {
        val path = "$filePath${File.separator}$fileName"
        File("$path.tmp").run {
            if (exists() && isFile) {
                delete()
            }
        }
    }

    /**
     * 请求结束调此方法，从等待队列中开始执行下一个请求。
     */
    private fun startNextTask(url: String) {
        // Removing first frees a slot so startTask below sees fewer than five entries, e.g. five
        // in flight, one finishes, the map drops to four, one queued task starts.
        requests.remove(url)
        try {
            // Queues are checked in the order high, mid, low. removeAt(0) takes the oldest task in
            // that queue.
            when {
                highPriorityTasks.size > 0 -> {
                    startTask(highPriorityTasks.removeAt(0))
                }
                midPriorityTasks.size > 0 -> {
                    startTask(midPriorityTasks.removeAt(0))
                }
                lowPriorityTasks.size > 0 -> {
                    startTask(lowPriorityTasks.removeAt(0))
                }
            }
        } catch (e: Throwable) {
            // Failures from starting the next task are logged and swallowed so they do not
            // propagate into the HTTP callback that invoked this.
            Logger2.error(TAG, "startNextTask ${e.message}")
        }
    }

    /**
     * 继续下载（断点续传）
     */
    private fun startContinueDownload(downloadInfo: DownloadInfo) {
        Logger2.info(TAG, "start continue  download")
        val url = downloadInfo.url
        val filePath = downloadInfo.filePath
        val fileDirs = File(filePath)
        if (!fileDirs.exists()) {
            fileDirs.mkdirs()
        }

        val fullPath = "$filePath${File.separator}${downloadInfo.fileName}"
        var tmpFile = File("$fullPath.tmp")
        // The resume offset is the current length of the temp file, or 0 when none exists.
        var downloadLength = 0L

        if (tmpFile.exists()) {
            downloadLength = tmpFile.length()
            Logger2.info(TAG, "downloadLength:$downloadLength")
        }
        Logger2.debug(TAG, "downlaod:$url")
        var raf: RandomAccessFile? = null
        val request = Axis.getService(IHttpService::class.java)
            ?.create(FileTransferApi::class.java)
            ?.downloadContinueFile(url, "bytes=$downloadLength-")
        request?.run {
            // The request is registered before enqueue so cancelTask can find it by url.
            requests[url] = this
            enqueue(object : ICallback<InputStream> {
                override fun onFailure(request: IRequest<InputStream>, t: Throwable?) {
                    callback.onError(url, t?.message ?: "网络链接失败！")
                    startNextTask(url)
                }

                override fun onResponse(response: IResponse<InputStream>) {
                    Logger2.info(TAG,"网络情况异常，http Status Code:" + response.statusCode)
                    if (!HttpStatusChecker.instance.isSuccessCode(response.statusCode)) {
                        callback.onError(url, "网络情况异常，http Status Code:" + response.statusCode)
                        response.result?.close()
                        startNextTask(url)
                        return
                    }
                    // Any success code other than 206 Partial Content means the server ignored the
                    // range and sent the whole body, so writing restarts at byte 0.
                    if (response.statusCode != 206) {
                        downloadLength = 0L
                    }
                    val contentLength = response.getHeader("content-length")?.toLong()
                    // For a 206 the header counts only the remaining bytes; e.g. 1000 bytes on
                    // disk plus content-length 4000 gives totalSize 5000.
                    val totalSize = (contentLength ?: 0L) + downloadLength
                    Logger2.info(TAG, "totalSize:$totalSize")
                    // Zero here means the header was missing or zero and nothing was on disk, so
                    // no size is known and the task fails.
                    if (totalSize == 0L) {
                        callback.onError(url, "下载文件大小异常")
                        startNextTask(url)
                        return
                    }
                    // A content-length of 0 makes totalSize equal the offset: the temp file is
                    // already complete, so it is renamed without reading the body.
                    if (contentLength != null && totalSize == downloadLength) {
                        response.result?.close()
                        tmpFile.renameTo(File("$fullPath"))
                        callback.onSuccess(url, "$fullPath")
                        startNextTask(url)
                        return
                    }

                    if (totalSize < downloadLength) {
                        tmpFile.delete()
                        tmpFile = File("$fullPath.tmp")
                    } else {
                        // "rwd" writes each chunk's content synchronously to storage; seeking to
                        // the offset appends after bytes already on disk, or overwrites from the
                        // start after a non-206 reset.
                        raf = RandomAccessFile(tmpFile, "rwd")
                        raf?.seek(downloadLength)
                    }
                    val inputStream = response.result
                    val buf = ByteArray(2048)
                    var cLength = downloadLength
                    var len = 0
                    var startTime = System.currentTimeMillis()
                    var isError = false
                    try {
                        len = inputStream?.read(buf, 0, 2048) ?: 0
                        while (len != -1) {
                            // Cancellation is checked before every write; breaking leaves len at
                            // the last chunk size, so the rename below is skipped and the temp
                            // file stays for a later resume.
                            if (this@run.isCanceled()) {
                                //cancel
                                startNextTask(url)
                                break
                            }
                            raf?.write(buf, 0, len)
                            cLength += len
                            if (totalSize != 0L) {
                                Logger2.info(TAG, "progress:$cLength   totalSize:$totalSize")
                                // Progress fires at most once per 200 ms as whole percent; e.g.
                                // 2500 of 5000 bytes gives 50. The last chunk may land inside the
                                // window, so 100 is not guaranteed before onSuccess.
                                if (System.currentTimeMillis() - startTime >= 200) {
                                    startTime = System.currentTimeMillis()
                                    val progress = (cLength * 100 / totalSize).toInt()
                                    callback.onProgress(url, progress)
                                }
                            }
                            len = inputStream?.read(buf, 0, 2048) ?: 0
                        }
                    } catch (e: Throwable) {
                        // isError blocks the rename below; the finally closes both streams on
                        // every exit from the loop.
                        callback.onError(url, e.message ?: "文件读写流异常！")
                        isError = true
                        Logger2.debugLazy(TAG){e.stackTrace.toString()}
                        startNextTask(url)
                    } finally {
                        inputStream?.close()
                        raf?.close()
                    }
                    // Only a stream read to its end (-1) with no error counts as complete.
                    if (!isError && len == -1) {
                        tmpFile.renameTo(File("$fullPath"))
                        callback.onSuccess(url, "$fullPath")
                        startNextTask(url)
                    }
                }
            })
        }
    }

    /**
     * Fresh download: FileOutputStream opens the temp file without append, so any earlier partial
     * content is discarded. Start, failure and success are also reported through WellatoReport.
     */
    private fun startDownload(downloadInfo: DownloadInfo) {
        Logger2.info(TAG, "start download")
        val url = downloadInfo.url
        val filePath = downloadInfo.filePath
        val fileDirs = File(filePath)
        if (!fileDirs.exists()) {
            fileDirs.mkdirs()
        }

        val fullPath = "$filePath${File.separator}${downloadInfo.fileName}"
        val tmpFile = File("$fullPath.tmp")

        WellatoReport.instance.reportTaskStart(true)
        val request = Axis.getService(IHttpService::class.java)
            ?.create(FileTransferApi::class.java)
            ?.downloadFile(url)
        request?.run {
            Logger2.debug(TAG, "-------> HeaderUrl:"+this.getUrl())
            requests[url] = this
            enqueue(object : ICallback<InputStream> {
                override fun onFailure(request: IRequest<InputStream>, t: Throwable?) {
                    callback.onError(url, t?.message ?: "网络联接失败！")
                    startNextTask(url)
                    WellatoReport.instance.reportTaskFailure(true)
                }

                override fun onResponse(response: IResponse<InputStream>) {
                    var inputStream: InputStream? = null
                    var bos: BufferedOutputStream? = null
                    val buf = ByteArray(2048)

                    var len = 0 //每次读入的数据长度
                    var startTime = System.currentTimeMillis()
                    // Null when the response has no content-length; the download still proceeds,
                    // but progress is never reported.
                    var totalSize: Long? = 0
                    var error: Throwable? = null
                    try {
                        Logger2.error("Download:", "code:${response.statusCode}")
                        if (!HttpStatusChecker.instance.isSuccessCode(response.statusCode)) {
                            callback.onError(url, "网络情况异常，http Status Code:" + response.statusCode)
                            startNextTask(url)
                            // Returning here happens before any stream is opened, so there is
                            // nothing to close on this path.
                            return
                        }
                        totalSize = response.getHeader("content-length")?.toLong()
                        inputStream = response.result
                        bos = BufferedOutputStream(FileOutputStream(tmpFile))

                        var cLength = 0L
                        len = inputStream?.read(buf, 0, 2048) ?: 0

                        while (len != -1) {
                            if (this@run.isCanceled()) {
                                //cancel
                                startNextTask(url)
                                break
                            }
                            bos?.write(buf, 0, len)
                            cLength += len
                            if (totalSize != null && totalSize != 0L) {
                                if (System.currentTimeMillis() - startTime >= 200) {
                                    startTime = System.currentTimeMillis()
                                    val progress = (cLength * 100 / totalSize).toInt()
                                    callback.onProgress(url, progress)
                                }
                            }
                            len = inputStream?.read(buf, 0, 2048) ?: 0
                        }
                    } catch (t : Throwable) {
                        // The exception is kept rather than handled inside the catch so that
                        // stream closing can be done in one place below.
                        error = t
                    }
                    if (error != null) {
                        // The finally closes both streams even if onError or startNextTask throws.
                        try {
                            callback.onError(url, error.message ?: "")
                            startNextTask(url)
                        } finally {
                            inputStream?.close()
                            bos?.close()
                        }
                    } else {
                        inputStream?.close()
                        bos?.close()
                        // len is -1 only when the body was fully read; a cancel break leaves it at
                        // the last chunk size, so the temp file is not renamed.
                        if (len == -1) {
                            //complete
                            tmpFile.renameTo(File("$fullPath"))
                            callback.onSuccess(url, "$fullPath")
                            startNextTask(url)
                            WellatoReport.instance.reportTaskSuccess(true)
                        }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Tag passed to every Logger2 call in this class.
         */
        var TAG = "DownloadRequestManager"
    }
}
