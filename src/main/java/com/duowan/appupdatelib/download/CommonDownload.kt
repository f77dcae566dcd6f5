/*
 * Downloads an update package over OkHttp from the entity's list of CDN URLs. It streams the body
 * into a ".tmp" file and renames that file to the final path once the stream ends. startDownload
 * enqueues the request built in init; the async callback sends timing stats, and processResponse
 * writes the file and posts start, progress and success events to the listener through
 * UpdateUtils. A network failure, a non-2xx status or an I/O error all reach handleFailure.
 * handleFailure passes the download to retryPolicy while retries remain, moving cdnIndex on to the
 * next CDN, and otherwise reports the error and posts onError. The mutable state shared between
 * the callbacks and handleFailure is call, cdnIndex and retryCount.
 */
package com.duowan.appupdatelib.download

import app.logging2.LogDelegate
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.defaultimp.ResumeRetryPolicy
import com.duowan.appupdatelib.exception.ServerError
import com.duowan.appupdatelib.listener.RetryPolicy
import com.duowan.appupdatelib.utils.DirUtil
import com.duowan.appupdatelib.utils.ResultReport
import com.duowan.appupdatelib.utils.UpdatePref
import com.duowan.appupdatelib.utils.UpdateUtils
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent

import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.URL

import com.duowan.appupdatelib.download.HttpClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import com.duowan.appupdatelib.download.StatsReporter

class CommonDownload(updateEntity: UpdateEntity, downloadLisnter: DownloadService.DownloadTask) : BaseDownload {
    private var updateEntity: UpdateEntity
    /**
     * Every notification goes through a safe call, so a null listener turns events into no-ops.
     */
    private var listener: DownloadService.DownloadTask?
    private var call: okhttp3.Call? = null
    /**
     * Built once in init for CDN index 0; startDownload always sends this request.
     */
    private var request: Request
    /**
     * For example, ".../a.apk" becomes ".../a.apk.tmp"; filePath only receives the file after the
     * read loop reaches end of stream and the rename succeeds.
     */
    private var tmpPath: String
    private var filePath: String
    /**
     * Counts the hand-offs that handleFailure makes to retryPolicy; this class never resets it.
     */
    private var retryCount = 0
    private var cdnIndex = 0
    /**
     * handleFailure passes this instance and the failing CDN index to it.
     */
    private var retryPolicy: RetryPolicy = ResumeRetryPolicy()
    // Upper bound for retries before the failure is reported
    private var cdnCount = 0


    companion object {
        const val TAG: String = "CommonDownload"
    }

    /**
     * Always 0; progress is delivered only through listener.onProgress.
     */
    override val curProgress: Int
        get() = 0

    init {
        val file = DirUtil.getDownloadApk(UpdatePref.instance().cacheDir, updateEntity.downloadFileName)
        LogDelegate.v(TAG, "Download file path ${file.path}")
        filePath = file.path
        this.updateEntity = updateEntity
        this.listener = downloadLisnter
        tmpPath = buildTmpPath(filePath)
        cdnCount = updateEntity.cdnList?.size ?: 0
        request = Request.Builder().url(this.updateEntity.getCdnApkUrl(cdnIndex) ?: "").build()
    }

    override fun perfomRequest(request: Request, updateEntity: UpdateEntity) {
        // Cancels any earlier call before enqueuing, so the call field tracks only the newest
        // request.
        if (call != null) {
            call!!.cancel()
        }
        call = HttpClientFactory.client.newCall(request)
        val startTime = System.currentTimeMillis()
        call!!.enqueue(object : Callback {
            // Stats are sent inside try so that a reporting error cannot stop handleFailure; this
            // event uses state 0 and the response event uses state 1, both at stage 5.
            override fun onFailure(call: Call, e: IOException) {
                try {
                    val consume = System.currentTimeMillis() - startTime
                    val content = StatisContent()
                    content.put("downloadconsume", consume)
                    val ips = HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps
                    content.put("serverip", ips.joinToString(","))
                    content.put("ruleid", updateEntity.ruleId)
                    content.put("targetver", updateEntity.ver)
                    content.put("upgradetype", updateEntity.upgradetype)
                    content.put("state", 0)
                    content.put("stage", 5)
                    content.put("url", request.url.toString())
                    content.put("reason", e.message)
                    StatsReporter.instance.report(content)
                } catch (e: Exception) {
                    LogDelegate.e("DefaultNetworkService", e)
                }
                // Uses the cdnIndex field as it stands when the callback runs, and the class's
                // entity rather than the parameter.
                handleFailure(cdnIndex, this@CommonDownload.updateEntity, e)
            }

            // Called for any HTTP status; processResponse separates 2xx from other codes.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val consume = System.currentTimeMillis() - startTime
                    val content = StatisContent()
                    content.put("reqconsume", consume)
                    val ips = HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps
                    content.put("serverip", ips.joinToString(","))
                    content.put("ruleid", updateEntity.ruleId)
                    content.put("targetver", updateEntity.ver)
                    content.put("upgradetype", updateEntity.upgradetype)
                    content.put("state", 1)
                    content.put("stage", 5)
                    content.put("rspcode", response.code)
                    content.put("url", request.url.toString())
                    // OkHttp gives -1 for contentLength when the length is unknown.
                    content.put("pkgcapacity", if (response.body != null) response.body!!.contentLength() else 0L)
                    StatsReporter.instance.report(content)
                } catch (e: Exception) {
                    LogDelegate.e("DefaultNetworkService", e)
                }

                // Only IOException is caught here, which includes the rename failure thrown by
                // processResponse.
                try {
                    this@CommonDownload.processResponse(response, updateEntity)
                } catch (e: IOException) {
                    handleFailure(cdnIndex, this@CommonDownload.updateEntity, e)
                }
            }
        })
    }

    @Throws(IOException::class)
    override fun onCancel(timeMillis: Long) {
        LogDelegate.v(TAG, "OnCancel")
        call?.cancel()
    }


    @Throws(IOException::class)
    override fun processResponse(response: Response, updateEntity: UpdateEntity) {
        val statusCode = response.code
        if (statusCode in 200..299) {
            UpdateUtils.postDelayed(Runnable {
                listener?.onStart()
            }, 0)
            val startTime = System.currentTimeMillis()
            val file = getTmpFile()
            // File.outputStream truncates the file, so each attempt writes the tmp file from zero.
            val bos = BufferedOutputStream(file.outputStream())
            val buf = ByteArray(8192)
            val ips = response.body!!.byteStream()
            try {
                val total = response.body!!.contentLength()
                LogDelegate.v(TAG, "Download content length $total")
                var lastDownloadCount = 0L
                while (true) {
                    val read = ips.read(buf)
                    if (read == -1) {
                        break
                    }
                    bos.write(buf, 0, read)
                    // Running byte total: chunks of 8192 and then 500 bytes give 8192 and then
                    // 8692.
                    val curCount = lastDownloadCount + read
                    lastDownloadCount = curCount
                    checkCanceled(curCount)

                    // The lambda captures the var lastDownloadCount, so the posted Runnable reads
                    // its value when it runs, not when it was posted.
                    UpdateUtils.post(Runnable {
                        listener?.onProgress(lastDownloadCount, total)
                    })

                }
                UpdateUtils.cancelAll();
                UpdateUtils.post(Runnable {
                    listener?.onProgress(lastDownloadCount, total)
                })
                // The stream is flushed and closed before the rename so that all buffered bytes
                // are in the tmp file.
                response.body!!.close()
                bos.flush()
                bos.close()
                // renameTo returns false on failure; the IOException thrown then goes through
                // onResponse's catch to handleFailure.
                if (file.renameTo(File(filePath))) {
                    UpdateUtils.postDelayed(Runnable {
                        listener?.onSuccess(File(filePath))
                    }, 10)
                } else {
                    throw IOException("Rename download file failed")
                }
                LogDelegate.v(TAG, "File file.length() ${file.length()}")
                reportDownloadSuccess(updateEntity, response, total, startTime)
            } finally {
                try {
                    ips.close()
                    response.body!!.close()
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    LogDelegate.e(TAG, "entity to bytes consumingContent error", e)
                }
            }
        } else {
            // A non-2xx response is closed without reading and counts as a failure for the retry
            // logic.
            LogDelegate.i("ContinueDownload", "status code = $statusCode")
            response.close()
            handleFailure(cdnIndex, this.updateEntity, ServerError("stauscode = $statusCode"))
        }
    }

    /**
     * If the tmp file is missing, DirUtil is asked for it; if that throws, error 503 is reported
     * and the plain File is still returned.
     */
    private fun getTmpFile(): File {
        LogDelegate.v(TAG, "Download file tmp path $tmpPath")
        var file = File(tmpPath)
        if (!file.exists()) {
            try {
                file = DirUtil.getFileFromPath(file.path) ?: file
            } catch (e: Exception) {
                ResultReport.reportDownloadError(503)
                LogDelegate.e(TAG, "Create download config error:${tmpPath}")
            }
        }
        return file
    }

    /**
     * The failing index is passed to retryPolicy before cdnIndex advances. With 2 CDNs: the first
     * failure retries index 0 and sets cdnIndex to 1; the second retries index 1 and wraps
     * cdnIndex to 0; the third is reported, because retryCount is 2.
     */
    fun handleFailure(index: Int, updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < cdnCount) {
            retryPolicy.retry(this@CommonDownload, index, updateEntity, e)
            cdnIndex++
            retryCount++
            if (cdnIndex >= (updateEntity.cdnList?.size ?: 0)) cdnIndex = 0
        } else {
            // The error code is reported first, then onError is posted, then stage 10 stats are
            // sent.
            reportError(e)
            UpdateUtils.postDelayed(Runnable {
                listener?.onError(e)
            }, 0)
            try {
                val content = StatisContent()
                val apkUrl = updateEntity.getCdnApkUrl(index)
                // URL throws on a null or malformed address; the catch below logs it and the stats
                // are skipped.
                val url = URL(apkUrl)
                val ips = HttpDnsService.getService().getIpsByHostAsync(url.host).mIps
                content.put("serverip", ips.joinToString(","))
                content.put("ruleid", updateEntity.ruleId)
                content.put("targetver", updateEntity.ver)
                content.put("upgradetype", updateEntity.upgradetype)
                content.put("state", 0)
                content.put("stage", 10)
                content.put("url", apkUrl)
                content.put("reason", e.message)
                StatsReporter.instance.report(content)
            } catch (e: Exception) {
                LogDelegate.e("DefaultNetworkService", e)
            }

        }
    }

    /**
     * Sent only after the rename succeeds, with the time measured from when the body started
     * streaming.
     */
    private fun reportDownloadSuccess(updateEntity: UpdateEntity, response: Response, total: Long, startTime: Long) {
        try {
            val content = StatisContent()
            content.put("downloadconsume", System.currentTimeMillis() - startTime)
            val ips = HttpDnsService.getService().getIpsByHostAsync(response.request.url.host).mIps
            content.put("serverip", ips.joinToString(","))
            content.put("ruleid", updateEntity.ruleId)
            content.put("targetver", updateEntity.ver)
            content.put("upgradetype", updateEntity.upgradetype)
            content.put("state", 1)
            content.put("stage", 10)
            content.put("url", response.request.url.toString())
            content.put("rspcode", response.code)
            content.put("pkgcapacity", total)
            StatsReporter.instance.report(content)
        } catch (e: Exception) {
            LogDelegate.e("DefaultNetworkService", e)
        }
    }

    @Throws(IOException::class)
    private fun checkCanceled(tmpLength: Long) {
        if (call != null && call!!.isCanceled()) {
            LogDelegate.e(TAG, "Download cancel.")
            onCancel(tmpLength)
        }
    }

    override fun startDownload() {
        perfomRequest(request, updateEntity)
    }

    private fun buildTmpPath(path: String): String {
        return "$path.tmp"
    }

    /**
     * SocketException must be checked before IOException because it is a subclass: a
     * SocketException maps to 506, any other IOException to 504, and anything else to 500.
     */
    private fun reportError(e: Exception) {
        val code: Int = when (e) {
            is SocketException -> {
                506
            }
            is IOException -> {
                504
            }
            else -> {
                500
            }
        }
        ResultReport.reportDownloadError(code)
    }
}
