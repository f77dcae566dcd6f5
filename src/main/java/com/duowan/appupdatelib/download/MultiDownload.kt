/*
 * Downloads an update package from a CDN as several parallel byte ranges written into one
 * temporary file, then renames that file to the final APK path. probeContentLength fetches the
 * total size, splits it into threadNum ranges and starts one range request per part through
 * requestPart. downloadPart then streams each part's response into that part's offset of the
 * shared file. Worker callbacks never call the listener directly: they post start, progress,
 * failure and finish messages to a main-looper Handler, which adds up progress, lets only the
 * first failure through and calls finishDownload on finish. A failed size probe moves to the next
 * CDN URL and starts over, while a failed part is retried on its own a bounded number of times;
 * the activeCalls map and the volatile cancelled flag are shared across threads so a cancel can
 * stop every part in flight.
 */
package com.duowan.appupdatelib.download

import app.logging2.LogDelegate
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.exception.ServerError
import com.duowan.appupdatelib.utils.DirUtil
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * threadNum must be positive: the content length is divided by it, and the download counts as
 * complete only when that many parts have finished.
 */
class MultiDownload(
    private val updateEntity: UpdateEntity,
    private var threadNum: Int,
    downloadLisnter: DownloadService.DownloadTask
) : BaseDownload {
    /**
     * Sets the shared cancelled flag, which requestPart checks before each attempt and
     * downloadPart checks after every chunk, then cancels every tracked call; callbacks of those
     * calls see isCanceled() and return without retrying. The downloadSize argument is not used.
     */
    override fun onCancel(downloadSize: Long) {
        LogDelegate.instance.v(TAG, "OnCancel")
        cancelled = true
        synchronized(activeCalls) {
            activeCalls.keys.forEach {
                activeCalls[it]?.cancel()
            }
        }
    }

    override fun perfomRequest(request: Request, update: UpdateEntity) {
    }

    override fun processResponse(response: Response, update: UpdateEntity) {
    }

    /**
     * Only the CDN retry budget is reset; cdnIndex keeps its value, so the new attempt uses the
     * CDN that was tried last.
     */
    override fun startDownload() {
        retryCount = 0
        restartDownload()
    }

    // Resets the download state except the CDN retry count and probes the file again
    private fun restartDownload() {
        synchronized(activeCalls) { activeCalls.clear() }

        // Removing the old temp file keeps bytes from an earlier attempt out of it; finishDownload
        // compares the file length with totalLength, and a longer leftover file would make that
        // comparison fail.
        val file = File(tempFilePath)
        if (file.exists()) {
            file.delete()
        }
        // failed and started gate the handler's first-failure and first-start handling, so they
        // are cleared before new parts can post messages.
        started = false
        failed = false
        cancelled = false
        completedParts = 0
        downloadedBytes = 0

        probeContentLength()
    }

    fun reportError(e: Exception) {
        // SocketException is a subclass of IOException, so it has to be tested first; otherwise
        // every socket error would be reported as 504 instead of 506.
        val code = if (e is SocketException) {
            506
        } else if (e is IOException) {
            504
        } else {
            500
        }
        ResultReport.reportDownloadError(code)

    }

    /**
     * Only the size probe calls this; part failures are retried in requestPart and
     * handlePartResponse and never switch CDN. Example with two CDN URLs and maxRetry 2: cdnIndex
     * 0 fails and becomes 1, that fails and becomes 2, which wraps to 0, and a third failure with
     * retryCount 2 is reported.
     */
    fun retryOrFail(
        update: UpdateEntity,
        e: Exception
    ) {
        if (retryCount < maxRetry) {
            ++cdnIndex
            ++retryCount
            // With a null cdnList the size counts as 0, so the index always wraps back to 0.
            if (cdnIndex >= update.cdnList?.size ?: 0) {
                cdnIndex = 0
            }
            restartDownload()
        } else {
            reportError(e)
            // The failure goes through the handler, so the listener hears about it on the main
            // thread and only once.
            handler.sendMessage(Message.obtain().apply {
                this.what = DOWNLOAD_FAIL
                this.obj = e
            })
        }
    }

    private fun probeContentLength() {
        // The size comes from a plain GET request whose response is closed right after reading the
        // length header.
        val headUrl = updateEntity.getCdnApkUrl(cdnIndex) ?: ""
        val request = Request.Builder().url(headUrl).build()
        HttpClientFactory.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogDelegate.instance.v(TAG, "request fail")
                retryOrFail(updateEntity, e)
            }

            override fun onResponse(call: Call, response: Response) {

                val status = response.code
                if (!response.isSuccessful) {
                    LogDelegate.instance.i(
                        TAG,
                        "request fail status code = $status"
                    )
                    response.close()
                    retryOrFail(updateEntity, ServerError("request fail,stauscode = $status"))
                    return
                }
                totalLength = response.body!!.contentLength()
                response.close()
                // contentLength() is -1 when the server sends no length; that case, like a zero
                // length, is retried on the next CDN.
                if (totalLength!! <= 0) {
                    LogDelegate.instance.i(
                        TAG,
                        "Download content length $totalLength"
                    )
                    retryOrFail(
                        updateEntity,
                        ServerError("request fail,contentlength = $totalLength ")
                    )
                    return
                }
                // Integer division leaves the remainder to the last part. Example: length 1000
                // with 3 threads gives per 333 and ranges 0-332, 333-665 and 666-1000.
                val per = totalLength!! / threadNum
                LogDelegate.instance.i(
                    TAG,
                    "Download content length $totalLength, per=$per"
                )

                // One range request per thread, the last range ends at the content length
                for (i in 1..threadNum) {
                    val downloadData = DownloadPart().apply {
                        this.index = i
                        this.filePath = tempFilePath
                    }

                    val start: Long
                    val end: Long
                    val range: Request
                    // Every part but the last ends one byte before the next part's start, since
                    // HTTP Range end offsets are inclusive.
                    if (i < threadNum) {
                        start = (i - 1) * per
                        end = i * per - 1
                        downloadData.apply {
                            this.start = start
                            this.end = end
                        }
                        range = buildRangeRequest(
                            start,
                            end
                        )
                        LogDelegate.instance.i(
                            TAG,
                            i.toString() + " start = " + start + " end = " + end + " request=" + range
                        )
                    } else {
                        start =
                            (i - 1) * per
                        end = totalLength!!
                        LogDelegate.instance.i(
                            TAG,
                            i.toString() + " start = " + start + " end = " + end + " request=" + request
                        )
                        downloadData.apply {
                            this.start = start
                            this.end = end
                        }
                        range = buildRangeRequest(
                            start,
                            end
                        )
                    }
                    // Each part starts at attempt 1, and requestPart allows up to maxPartRetry
                    // attempts in total.
                    requestPart(range, downloadData, 1)
                }
            }

        })
    }

    /**
     * Runs on the main thread from the DOWNLOAD_FINISH message. The length is read before renameTo
     * because the temp path no longer exists afterwards, and a size mismatch is reported as a
     * download failure even when the rename succeeded.
     */
    private fun finishDownload() {
        val tmpFile = File(tempFilePath)
        val fileSize = tmpFile.length()
        val rename = tmpFile.renameTo(File(apkFilePath))
        val useTime = System.currentTimeMillis() - startTime
        synchronized(activeCalls) { activeCalls.clear() }
        LogDelegate.instance.e(
            TAG,
            "file length $fileSize,rename $rename,success use time $useTime"
        )
        if (rename && fileSize == totalLength) {
            listener?.onSuccess(File(apkFilePath))
        } else if (fileSize != totalLength) {
            listener?.onError(ServerError("download fail"))
        } else {
            listener?.onError(ServerError("rename fail"))
        }
    }

    /**
     * Parts finish on different OkHttp threads; the lock keeps increments from being lost, so
     * exactly one caller sees the count reach threadNum and posts DOWNLOAD_FINISH.
     */
    @Synchronized
    private fun incrementCompletedParts(): Boolean {
        completedParts += 1
        return completedParts == threadNum
    }

    /**
     * Runs on the worker thread of the last finished part, after DOWNLOAD_FINISH is posted; any
     * exception, for example from the DNS lookup, is only logged.
     */
    private fun reportSuccessStats(useTime: Long, response: Response) {
        try {
            val statisInfo = StatisContent()
            statisInfo.put("downloadconsume", useTime)
            var hdsDns = HttpDnsService.getService().getIpsByHostAsync(response.request.url.host)
            statisInfo.put("serverip", hdsDns.mIps.joinToString(","))
            statisInfo.put("ruleid", updateEntity.ruleId)
            statisInfo.put("targetver", updateEntity.ver)
            statisInfo.put("upgradetype", updateEntity.upgradetype)
            statisInfo.put("state", 1)
            statisInfo.put("stage", 10)
            statisInfo.put("url", response.request.url.toString())
            statisInfo.put("rspcode", response.code)
            statisInfo.put("pkgcapacity", totalLength!!)

            StatsReporter.instance.report(statisInfo)
        } catch (e: Exception) {
            LogDelegate.instance.e("DefaultNetworkService", e)
        }
    }

    /**
     * Called from the handler on the first failure; the URL is rebuilt from the current cdnIndex,
     * and any exception, including from parsing that URL, is only logged.
     */
    private fun reportFailureStats(reason: String) {
        try {
            val statisInfo = StatisContent()
            val head = updateEntity.getCdnApkUrl(cdnIndex)
            var hdsDns = HttpDnsService.getService().getIpsByHostAsync(URL(head).host)
            statisInfo.put("serverip", hdsDns.mIps.joinToString(","))
            statisInfo.put("ruleid", updateEntity.ruleId)
            statisInfo.put("targetver", updateEntity.ver)
            statisInfo.put("upgradetype", updateEntity.upgradetype)

            statisInfo.put("state", 0)
            statisInfo.put("stage", 10)
            statisInfo.put("url", head)
            statisInfo.put("reason", reason)
            StatsReporter.instance.report(statisInfo)
        } catch (e: Exception) {
            LogDelegate.instance.e(TAG, e)
        }
    }

    /**
     * Uses the URL for the current cdnIndex, so all parts started by one probe hit the same CDN as
     * that probe.
     */
    fun buildRangeRequest(start: Long, end: Long): Request {
        val headUrl = updateEntity.getCdnApkUrl(cdnIndex) ?: ""
        val request = Request.Builder().url(headUrl)
        request.header("Range", "bytes=${start}-$end")
        return request.build()
    }

    /**
     * Maps each range request to its in-flight call so onCancel can cancel them; every access
     * locks the map because callbacks run on OkHttp threads.
     */
    private val activeCalls = HashMap<Request, Call>()
    private fun requestPart(
        request: Request, downloadData: DownloadPart,
        retry: Int
    ) {
        // Once a cancel or a handled failure has set the flag, no new attempt is started.
        if (cancelled) {
            return
        }
        val call = HttpClientFactory.client.newCall(request)
        // A retry passes the same Request object, so its new call replaces the earlier entry for
        // that part, and the earlier call is cancelled first.
        synchronized(activeCalls) {
            var oldCall = activeCalls[request]
            oldCall?.cancel()
            activeCalls[request] = call
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call also ends in onFailure; returning here keeps a cancel from
                // being retried or reported as a new failure.
                if (call.isCanceled()) {
                    LogDelegate.instance.e(TAG, "onFailure cancel $request")
                    return
                }
                // Example with maxPartRetry 3: attempts 1 and 2 fail and are retried, and a
                // failing attempt 3 posts DOWNLOAD_FAIL, so a part gets three attempts in all.
                if (retry < maxPartRetry) {
                    requestPart(request, downloadData, retry + 1)
                } else {
                    handler.sendMessage(Message.obtain().apply {
                        this.what = DOWNLOAD_FAIL
                        this.obj = e
                    })
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled()) {
                    LogDelegate.instance.e(TAG, "onResponse cancel $request")
                    return
                }
                handlePartResponse(
                    request,
                    response, downloadData, retry
                )
            }
        })

    }

    @Throws(IOException::class)
    private fun handlePartResponse(
        request: Request, response: Response, downloadData: DownloadPart,
        retry: Int
    ) {
        val status = response.code
        LogDelegate.instance.i(TAG, "${downloadData.index} status code = $status")
        // A non-2xx status is retried on the same range and shares the same attempt budget as
        // network errors.
        if (!response.isSuccessful) {
            response.close()
            if (retry < maxPartRetry) {
                requestPart(request, downloadData, retry + 1)
            } else {
                val error = ServerError("request fail, code = $status")
                handler.sendMessage(Message.obtain().apply {
                    this.what = DOWNLOAD_FAIL
                    this.obj = error
                })
            }
            return
        }
        val result = downloadPart(response, downloadData, retry)

        LogDelegate.instance.e(TAG, "download task${downloadData.index}, retry index: $retry, result: $result")
        // downloadPart sets success to false only when an IOException is caught while streaming;
        // that exception becomes the final error once the attempts are used up.
        if (!result.success) {
            if (retry < maxPartRetry) {
                requestPart(request, downloadData, retry + 1)
            } else {
                val errFinal = result.exception ?: ServerError("request fail, code = $status")
                handler.sendMessage(Message.obtain().apply {
                    this.what = DOWNLOAD_FAIL
                    this.obj = errFinal
                })
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadPart(
        httpResponse: Response,
        downloadData: DownloadPart,
        retryIndex: Int
    ): PartResult {
        val status = httpResponse.code
        // Every part posts this when its body starts; the handler acts only on the first, so
        // startTime marks the start of the whole download.
        handler.sendMessage(Message.obtain().apply {
            this.what = DOWNLOAD_START
        })
        val buf = ByteArray(8192)
        var len = 0
        var steam: InputStream? = null
        var curLength: Long = 0
        // Each part opens its own RandomAccessFile on the shared temp file, where "rw" creates the
        // file if it is missing, and seeks to its own start offset; a retry rewrites its range
        // from the start over what an earlier attempt wrote.
        val randomAccessFile = RandomAccessFile(downloadData.filePath, "rw")
        LogDelegate.instance.i(TAG, "${downloadData.index} seek ${downloadData.start}")
        randomAccessFile.seek(downloadData.start)
        val result = PartResult()
        try {
            steam = httpResponse.body!!.byteStream()
            var cancel = false
            while (steam.read(buf).also { len = it } != -1) {
                randomAccessFile.write(buf, 0, len)
                curLength += len.toLong()

                // The flag is checked after the chunk is written, so that last chunk is in the
                // file but is not counted as progress.
                if (cancelled) {
                    cancel = true
                    LogDelegate.instance.i(TAG, "${downloadData.index} Download cancel.")
                    break
                }
                // obj holds only this chunk's byte count, which the handler adds to
                // downloadedBytes.
                handler.sendMessage(Message.obtain().apply {
                    this.what = DOWNLOAD_PROGRESS
                    obj = len
                })
            }
            // success stays true on cancel, so handlePartResponse does not retry; the failure goes
            // out as DOWNLOAD_FAIL instead, which the handler ignores if a failure was already
            // handled.
            if (cancel) {
                result.success = true
                LogDelegate.instance.i(
                    TAG, "${downloadData.index} progress=$curLength, total=" +
                            "${((downloadData.end - downloadData.start))} so fail"
                )
                val error = ServerError("download fail,code = $status")
                handler.sendMessage(Message.obtain().apply {
                    this.what = DOWNLOAD_FAIL
                    this.obj = error
                })
            } else {
                result.success = true
                val currentTimeMillis = System.currentTimeMillis()
                val useTime = currentTimeMillis - startTime
                LogDelegate.instance.d(TAG, "${downloadData.index} success use time $useTime")
                // Only the part that brings the count to threadNum posts DOWNLOAD_FINISH and
                // reports the success stats.
                val isOver = incrementCompletedParts()
                if (isOver) {
                    handler.sendMessage(Message.obtain().apply {
                        this.what = DOWNLOAD_FINISH
                    })
                    val allUseTime = System.currentTimeMillis() - startTime
                    LogDelegate.instance.e(TAG, "all success use time $allUseTime")
                    reportSuccessStats(allUseTime, httpResponse)
                }
            }

        } catch (e: IOException) {
            LogDelegate.instance.i(TAG, "${downloadData.index} e.message = ${e.message}")
            result.apply {
                this.success = false
                this.exception = e
            }
        } finally {
            // The stream and response body are closed only if the stream was obtained; the file is
            // closed in every case.
            if (steam != null) {
                try {
                    steam.close()
                    httpResponse.body?.close()
                } catch (e: IOException) {
                    LogDelegate.instance.e(
                        TAG,
                        "${downloadData.index} DownloadContinueNetwork steam close error",
                        e
                    )
                }
            }
            randomAccessFile.close()
        }
        return result;
    }

    private var originalThreadNum: Int = 2
    private var maxPartRetry: Int = 3
    private val TAG = "MultiDownload"
    private var startTime: Long = 0
    private var failed: Boolean = false
    private var started: Boolean = false
    /**
     * -1 is replaced in init by the configured CDN retry count or the number of CDN URLs.
     */
    private var maxRetry: Int = -1
    private var retryCount = 0
    private var downloadedBytes: Long = 0
    private var totalLength: Long? = null
    @Volatile
    private var completedParts: Int = 0
    /**
     * Set by onCancel and read in every part's read loop on OkHttp threads.
     */
    @Volatile
    private var cancelled: Boolean = false
    private var cdnIndex: Int = 0
    private val configFilePath: String
    private val apkFilePath: String
    private val tempFilePath: String

    /**
     * Property initializers and init blocks run in source order, so TAG and the default
     * maxPartRetry above are already set when this block reads them.
     */
    init {
        val file: File =
            DirUtil.getDownloadApk(UpdatePref.instance().cacheDir, updateEntity.downloadFileName)
        if (UpdateManager.maxRetries > 0) {
            this.maxPartRetry = UpdateManager.maxRetries
        }
        LogDelegate.instance.v(TAG, "Download file path ${file.path}, threadNum is $threadNum" +
            ", multiDown per retry count is $maxPartRetry")
        originalThreadNum = threadNum
        this.threadNum = originalThreadNum
         apkFilePath = file.path
         tempFilePath = buildTempPath(apkFilePath)
         configFilePath = buildConfigPath(apkFilePath)

        // A positive UpdateManager.cdnRetryCount wins; otherwise one CDN retry is allowed per CDN
        // URL, or none when cdnList is null.
        maxRetry = UpdateManager.cdnRetryCount.takeIf { it > 0 }?.let {
            UpdateManager.cdnRetryCount
        }?:run {
            updateEntity.cdnList?.size ?: 0
        } 
    }

    private fun buildTempPath(originalPath: String): String {
        return "$originalPath.multmp"
    }

    private fun buildConfigPath(originalPath: String): String {
        return "$originalPath.cfg"
    }
    
    /**
     * Reports the bytes counted so far by the handler, narrowed from Long to Int.
     */
    override val curProgress: Int get() {
        return downloadedBytes.toInt()
    }


    // Delivers download events to the listener on the main thread
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the handler's updates to downloadedBytes, failed and started
        // run one at a time.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == DOWNLOAD_PROGRESS) {
                downloadedBytes += msg?.obj as Int
                listener?.onProgress(downloadedBytes, totalLength!!)
            } else if (msg?.what == DOWNLOAD_FAIL) {
                // Several parts can fail; only the first failure cancels the others and notifies
                // the listener, until restartDownload clears the flag.
                if (failed) {
                    return
                }
                // Cancelling the remaining parts stops their writes, and callbacks of cancelled
                // calls return without posting more failures.
                onCancel(downloadedBytes)
                failed = true
                val e = msg?.obj as Exception
                reportFailureStats(e.message ?: e.toString())
                val useTime = System.currentTimeMillis() - startTime
                LogDelegate.instance.v(TAG, "fail, use time $useTime")
                listener?.onError(e)
            } else if (msg?.what == DOWNLOAD_START) {
                if (started) {
                    return
                }
                startTime = System.currentTimeMillis()
                started = true
                listener?.onStart()
            } else if (msg?.what == DOWNLOAD_FINISH) {
                finishDownload()
            }
        }
    }
    private var listener: DownloadService.DownloadTask? = null

    /**
     * This assignment has to stay below the listener declaration: initializers run top to bottom,
     * so an earlier assignment would be overwritten with null.
     */
    init{
        this.listener = downloadLisnter
    }

    /**
     * One range of the download: index counts from 1, start and end are the offsets sent in the
     * Range header, and filePath is the shared temp file.
     */
    class DownloadPart {
        var index: Int = 0
        var start: Long = 0
        var end: Long = 0
        var filePath: String = ""
    }

    /**
     * Outcome of one streaming attempt; handlePartResponse uses success and exception to decide
     * whether to retry or fail.
     */
    class PartResult {
        var success = false
        var exception: java.lang.Exception? = null
        var resultCode = 0
        override fun toString(): String {
            return "isSuccess: $success, exception: $exception, what: $resultCode"
        }
    }

    /**
     * Message codes that the handler dispatches on.
     */
    companion object {
        private const val DOWNLOAD_START = 200
        private const val DOWNLOAD_PROGRESS = 100
        private const val DOWNLOAD_FINISH = 300
        private const val DOWNLOAD_FAIL = 400
    }
}
