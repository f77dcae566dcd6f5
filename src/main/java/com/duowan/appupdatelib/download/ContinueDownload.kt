/*
 * Downloads an update package with resume support. The body is written through a RandomAccessFile
 * into a temp file next to the target, and a separate config file records the byte offset reached
 * so that a later attempt can send a Range header and continue. startDownload builds the request
 * in prepareRequest and enqueues it in perfomRequest; a successful response goes to
 * processResponse, which streams the body, saves progress after each chunk and finally renames the
 * temp file in finishDownload. Every failure goes to handleFailure, which either hands control to
 * the retry policy and rotates cdnIndex, or closes the file and reports the error. Listener
 * callbacks are posted through UpdateUtils, and statistics are reported when a request completes
 * and when the download finishes or finally fails.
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
 * Holds the state that the request setup, the network callback and the retry path share: the
 * current CDN index, the retry count, the open temp file and the in-flight call.
 */
class ContinueDownload (updateEntity: UpdateEntity, downloadLisnter: DownloadService.DownloadTask): BaseDownload{

    var updateEntity:UpdateEntity? = null
    var listener:DownloadService.DownloadTask? = null
    var request: Request? = null
    /**
     * Counts the retries already handed to retryPolicy; handleFailure compares it against
     * maxRetry, and nothing here resets it.
     */
    var retryCount = 0
    /**
     * Index into the entity's CDN list that prepareRequest uses to build the URL; handleFailure
     * advances it and wraps it back to 0.
     */
    var cdnIndex = 0
    /**
     * Opened in prepareRequest, written in processResponse, and closed either after success or
     * once retries are used up.
     */
    var randomAccessFile:RandomAccessFile? = null
    /**
     * The in-flight request; perfomRequest cancels any previous one before replacing it, and
     * checkCancelled polls it during the read loop.
     */
    var call:Call?= null
    var maxRetry: Int = -1
    var retryPolicy:RetryPolicy = ResumeRetryPolicy()

    var apkFilePath:String = ""
    var tempFilePath:String = ""
    var configFilePath:String = ""

    /**
     * Key-value store at configFilePath holding the PROGRESS byte offset; it is written with save
     * or store and read back with load.
     */
    var downloadConfig:DownloadConfig? = null


    /**
     * Derives three sibling paths from the cache dir and the entity's file name, e.g. x.apk gives
     * x.apk.tmp for the partial data and x.apk.cfg for the progress record.
     */
    init {
        updateEntity?.let {
            this.updateEntity = it
            listener = downloadLisnter

            val path = UpdatePref.instance().cacheDir

            val apkFile = DirUtil.getDownloadApk(path, it.downloadFileName)

            LogDelegate.v("CommonDownload", "Download file path ${apkFile.path}")

            apkFilePath = apkFile.path
            tempFilePath = buildTempPath(apkFilePath)
            configFilePath = buildConfigPath(apkFilePath)
            // One retry per CDN, so 3 CDNs give maxRetry = 3. Zero CDNs mean the first failure is
            // final.
            maxRetry = it.cdnList?.size ?: 0

            // 配置文件
            downloadConfig = DownloadConfig(configFilePath)
        }
    }

    /**
     * The order matters: prepareRequest sets request, opens the temp file and reads or writes the
     * config, and perfomRequest depends on all three.
     */
    override fun startDownload() {
        // 构建请求头 request
        prepareRequest()
        perfomRequest(request!!, updateEntity!!)

    }

    /**
     * Returns the saved byte offset, not a percentage. It reads PROGRESS only when both the temp
     * file and the config exist, and returns 0 otherwise, so a fresh download reports 0.
     */
    override val curProgress: Int get() {
        var progress = 0;
        val tempfile = File(tempFilePath)
        if (tempfile.exists()) {
            // 判断配置文件是否 存在， 如果存在，直接读取
           if (downloadConfig != null && downloadConfig!!.exists()) {
               progress = downloadConfig!!.getInt(getProgressKey(), 0)
           }
        }
        LogDelegate.i(TAG,"cur progress = $progress")
        return progress
    }

    /**
     * Saves the offset before cancelling so that the next prepareRequest can resume from it with a
     * Range header; checkCancelled calls it with the bytes written so far.
     */
    @Throws(IOException::class)
    override fun onCancel(progress: Long) {
        LogDelegate.v(TAG,"OnCancel")
        // 在取消的时候 记录下载进度
        downloadConfig?.putValue(getProgressKey(), progress.toString())
        downloadConfig?.save()
        call?.cancel();
    }

    /**
     * Cancels any previous call before creating the new one, then enqueues it asynchronously; each
     * callback ends in processResponse or handleFailure.
     */
    override fun perfomRequest(request: Request, updateEntity: UpdateEntity) {
        call?.let {
            it.cancel()
        }

        call = HttpClientFactory.client.newCall(request)
        val startTimeMill = System.currentTimeMillis()
        call!!.enqueue(object: Callback {
            // For a transport error, a stage-5 record with state 0 is sent first, inside its own
            // try, so a reporting error cannot skip handleFailure.
            override fun onFailure(call: Call, e: IOException) {
                try {
                    val consume = System.currentTimeMillis() - startTimeMill
                    val content = StatisContent()
                    content.put("reqconsume", consume)
                    val ips = HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps.joinToString (",")
                    content.put("serverip", ips )

                    content.put("ruleid", updateEntity.ruleId)
                    content.put("targetver",updateEntity.ver)
                    content.put("upgradetype",updateEntity.upgradetype)
                    content.put("state", 0)
                    content.put("stage", 5)
                    content.put("url", request.url.toString())
                    content.put("reason", e.message)
                    StatsReporter.instance.report(content)
                } catch (e: Exception) {
                    LogDelegate.e("DefaultNetworkService", e)
                }
                // Passes the index that was current when the failure arrived; handleFailure
                // advances this.cdnIndex itself.
                handleFailure(cdnIndex, this@ContinueDownload.updateEntity!!, e)
            }

            // Any exception from processResponse, including the IOException rethrown after
            // progress is saved, goes to the same retry logic as a transport failure.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val consume = System.currentTimeMillis() - startTimeMill
                    val content = StatisContent()
                    content.put("reqconsume", consume)
                    val ips = HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps.joinToString (",")
                    content.put("serverip", ips )

                    content.put("ruleid", updateEntity.ruleId)
                    content.put("targetver",updateEntity.ver);
                    content.put("upgradetype", updateEntity.upgradetype);
                    content.put("state", 1);
                    content.put("stage", 5);
                    content.put("url", request.url.toString());
                    content.put("rspcode", response.code)
                    // Uses the body length, or 0 when there is no body; OkHttp gives -1 for an
                    // unknown length, and that value is sent unchanged.
                    content.put("pkgcapacity",response.body?.contentLength()?:0L );
                    StatsReporter.instance.report(content);
                } catch (e: Exception) {
                    LogDelegate.e("DefaultNetworkService", e);
                }
                try {
                    processResponse(response, updateEntity)
                } catch (e:Exception) {
                    handleFailure(cdnIndex, this@ContinueDownload.updateEntity!!, e)
                }
            }

        })
    }

    /**
     * Only a 2xx response is streamed. A reply with Content-Range is positioned by
     * seekToRangeStart, while one without it writes from offset 0. Any other code closes the body
     * and goes to handleFailure with a ServerError.
     */
    @Throws(IOException::class, ServerError::class)
    override fun processResponse(response: Response, updateEntity: UpdateEntity){

        val status = response.code
        if (status>=200 && status<=299) {

            UpdateUtils.postDelayed(Runnable {
                listener?.onStart()
            },0L)

            val startTimeMill = System.currentTimeMillis();

            // 快速 写入文件
            val startLocation = seekToRangeStart(response)
            // current is the absolute offset in the file, so the saved progress stays valid across
            // resumes.
            var current = startLocation.toLong()
            val buffer = ByteArray(8192)
            var byteRead = 0
            val inputStream: InputStream = response.body!!.byteStream()
            // One writer is reused for the store after every chunk and is closed in finally.
            val writer = downloadConfig?.openWriter()

            try {
                //包大小
                val contentLength = response.body!!.contentLength()
                // Worked example: Content-Range bytes 1000-4999/5000 with a 4000-byte body gives
                // startLocation 1000 and totalLength 5000, so progress is reported against the
                // whole file.
                val totalLength = contentLength+startLocation
                LogDelegate.i(TAG, "Download content length $totalLength")
                while (inputStream.read(buffer).also { byteRead = it } != -1) {
                    randomAccessFile?.write(buffer, 0, byteRead)
                    current += byteRead.toLong()

                    //将进度落地
                    downloadConfig?.putValue(getProgressKey(), current.toString())
                    downloadConfig?.store(writer)

                    checkCancelled(current)
                    // current is a captured var, so the posted runnable reads its value when it
                    // runs, which may be after later chunks have been added.
                    UpdateUtils.post(Runnable {
                        listener?.onProgress(current, totalLength)
                    })
                }

                // finishDownload renames the file and may throw a ServerError for a short body,
                // which skips the success callbacks below.
                finishDownload(contentLength, current, totalLength)
                UpdateUtils.cancelAll()
                UpdateUtils.post(Runnable {
                    listener?.onProgress(current, totalLength)
                })
                UpdateUtils.postDelayed(Runnable {
                    listener?.onSuccess(File(apkFilePath))
                },10)

                randomAccessFile?.close()
                reportDownloadStats(updateEntity,response,totalLength,startTimeMill)
            } catch (e:IOException)   {
                LogDelegate.i(TAG, "e.message = ${e.message}")

                val cfgFile = downloadConfig!!
                if (cfgFile.exists()) {
                    cfgFile.putValue(getProgressKey(), current.toString())
                    cfgFile.save()
                }
                throw e
            } finally {
                try {
                    writer?.flush()
                    writer?.close()
                    inputStream.close()
                    response.body?.close()
                } catch (e:IOException) {
                    LogDelegate.e(TAG, "DownloadContinueNetwork steam close error", e)
                }
            }

        } else {
            LogDelegate.i(TAG, "status code = $status")
            response.body?.close()
            handleFailure(cdnIndex, this.updateEntity!!,  ServerError("stauscode = $status"))
        }
    }


    /**
     *  上报下载错误码
     */
    fun reportErrorCode (e:Exception) {
        // SocketException is a subclass of IOException, so it must be tested first to give 506;
        // other IOExceptions give 504, and everything else gives 500.
        val status =  when {
            e is SocketException -> 506
            e is IOException -> 504
              else -> 500
        }
        ResultReport.reportDownloadError(status)
    }

    /**
     * 下载完后，上报网络请求 数据
     */
    fun reportDownloadStats(updateEntity: UpdateEntity, response: Response, contentLength:Long, startTimeMill:Long) {
        // Time is measured from the start time taken in processResponse, so it covers streaming
        // and finishing but not the request itself; pkgcapacity receives the totalLength passed
        // in.
        LogDelegate.e(TAG, "use time ${System.currentTimeMillis()-startTimeMill}")

        try {
            val content = StatisContent()
            content.put("downloadconsume", System.currentTimeMillis() - startTimeMill)
            val ips = HttpDnsService.getService().getIpsByHostAsync(response.request.url.host).mIps.joinToString (",")
            content.put("serverip", ips )
            content.put("ruleid", updateEntity.ruleId)
            content.put("targetver", updateEntity.ver)
            content.put("upgradetype", updateEntity.upgradetype)
            content.put("state", 1)
            content.put("stage", 10)
            content.put("url", response.request.url.toString())
            content.put("rspcode", response.code)
            content.put("pkgcapacity", contentLength)
            StatsReporter.instance.report(content)
        } catch (e: Exception) {
            LogDelegate.e("DefaultNetworkService", e)
        }
    }

    /**
     * 获取到当前文件位置
     */
    @Throws(IOException::class)
    fun seekToRangeStart(response: Response) :Int {
        // Parses a header such as "bytes 200-999/1000". Splitting on spaces gives "200-999/1000",
        // and the text before the first dash gives 200, where the file pointer is then placed. A
        // malformed number leaves 0 and the file is moved to 0; with no header there is no seek at
        // all.
        var startLocation = 0;
        // 如果响应带有 Content-Range，设置进度
        if (response.header("Content-Range") != null ) {
            val range = response.header("Content-Range")
            val contentRange = range!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (contentRange.size > 1) {
                if (contentRange[1].contains("-")) {
                    val rangeStartStr= contentRange[1].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    try {
                        startLocation = rangeStartStr.toInt()
                    }catch (e:NumberFormatException) {
                        LogDelegate.e(TAG, "Range number parse error ${e.message}")
                    }
                    LogDelegate.v(TAG, "SeekLocation = $startLocation")
                    // 设置起始位置
                    randomAccessFile?.seek(startLocation.toLong())
                }
            }
        }

        return startLocation
    }


    /**
     * 检查重试次数
     */
    fun handleFailure(cdnIndex: Int, updateEntity: UpdateEntity, e:Exception) {
        // With maxRetry 3, the first three failures retry and the fourth is final. The policy is
        // called before cdnIndex advances, so it receives the failing index; the advance wraps,
        // e.g. with 3 CDNs, index 2 goes back to 0.
        if (retryCount< maxRetry) {
            retryPolicy.retry(this, cdnIndex, updateEntity!!, e)

            var nextCdnIndex = this.cdnIndex +1
            retryCount++;
            if (nextCdnIndex >= (updateEntity!!.cdnList?.size?:0)) {
                nextCdnIndex = 0
            }
            // 切换index
            this.cdnIndex = nextCdnIndex
        } else {
            // Retries write on through the same file, so it is closed only once they are used up.
            try {
                randomAccessFile?.close()
            } catch (ce: IOException) {
                LogDelegate.e(TAG, "DownloadContinueNetwork file close error", ce)
            }
            this.reportErrorCode(e)

            // The listener hears of an error only after retries are used up; failures that lead to
            // a retry do not reach it.
            UpdateUtils.postDelayed(Runnable {
                listener?.onError(e)
            },0L)

            try {
                val content = StatisContent()
                var uurlstr: String? = null;
                // Rebuilds the URL from the cdnIndex argument. If it is null, URL() throws, and
                // the catch below skips the report.
                val url=updateEntity.getCdnApkUrl(cdnIndex)
                uurlstr=url;
                val uurl=URL(uurlstr)
                val ips = HttpDnsService.getService().getIpsByHostAsync(uurl.host).mIps.joinToString(",")
                content.put("serverip", ips)
                content.put("ruleid", updateEntity.ruleId)
                content.put("targetver",updateEntity?.ver)
                content.put("upgradetype",updateEntity.upgradetype)
                content.put("state", 0)
                content.put("stage", 10)
                content.put("url", url)
                content.put("reason", e!!.message)
                StatsReporter.instance.report(content)

            } catch (e: Exception) {
                LogDelegate.e("DefaultNetworkService", e)
            }
        }
    }





    /**
     * 初始化请求
     */
    fun prepareRequest() {
        val rUrl = if (updateEntity!=null) {
            updateEntity!!.getCdnApkUrl(cdnIndex) ?: "";
        } else {""}
        val builder = Request.Builder().url(rUrl)
        try {
           var tFile = File(tempFilePath)

            // 区分文件和配置文件
            if (tFile.exists()) {
                if (downloadConfig!!.exists()) {
                    downloadConfig!!.load()
                    val range = downloadConfig!!.getInt(getProgressKey(), 0)
                    LogDelegate.v(TAG, "Last progress = $range")
                    builder.addHeader("Range", "bytes=" + range + "-")
                } else {
                    downloadConfig!!.create()
                    downloadConfig!!.putValue(getProgressKey(), "0")
                    downloadConfig!!.save()
                }
            } else {
                // resolveTempFile returns null on error, and in that case the File for the plain
                // path is kept.
                resolveTempFile(tFile.path)?.let {
                    tFile = it
                }

                if (downloadConfig != null && downloadConfig!!.exists()) {
                    downloadConfig!!.delete()
                }

                // 新建不存在的配置文件
                downloadConfig!!.create()
                // 更新初始载荷
                downloadConfig!!.putValue(getProgressKey(), "0")
                downloadConfig!!.save()
            }
            // In "rwd" mode each write to the file content goes to storage synchronously. Any
            // error above is only logged.
            randomAccessFile = RandomAccessFile(tFile, "rwd")
        } catch (e: Exception) {
            LogDelegate.i(TAG, "Load config file error ${e.message}")
        }


        // Built outside the try, so a config or file error does not stop the request from being
        // sent.
        request = builder.build()
    }

    /**
     * 获取下载临时文件
     */
    fun resolveTempFile(tempPath:String): File? {
        // A failure is reported as download error 503 and turned into null so that prepareRequest
        // can continue.
        try {
            return DirUtil.getFileFromPath(tempPath)
        } catch (e:Exception) {
            ResultReport.reportDownloadError(503)
            LogDelegate.e(TAG, "Create download config error:$tempFilePath")
        }
        return null
    }

    /**
     * 完成文件下载，将配置文件删除, 将文件重命名
     */
    @Throws(ServerError::class, IOException::class)
    fun finishDownload(conLength:Long, curProgress:Long,conLengthSum:Long) {
        LogDelegate.v(TAG, "File download completed")
        val tempFile = File(tempFilePath)
        val apkFile = File(apkFilePath)
        val finishResult=tempFile.renameTo(apkFile)?:false
        LogDelegate.v(TAG, "File rename completed, result = $finishResult")
        // The config is deleted before either check. If the rename fails, the temp file stays
        // without a record and the next attempt starts again from offset 0; a short body after a
        // successful rename leaves neither file.
        if (downloadConfig!!.delete()) {
            LogDelegate.v(TAG, "Config File delete completed")
        } else {
            LogDelegate.e(TAG, "Config File delete fail")
        }
        if (!finishResult) {
            throw IOException("File rename fail")
        }
        // A content length of 0 skips the size check; e.g. a total of 5000 with current at 4800
        // throws a ServerError.
        if (conLength != 0L && curProgress < conLengthSum) {
            throw ServerError("Download progress less than contentLength $curProgress/$conLength")
        }
    }

    /**
     * 如果请求被取消，保存当前进度并取消请求
     */
    @Throws(IOException::class)
    fun checkCancelled(progress:Long) {
        // Acts only when the call has been cancelled, saving the offset through onCancel; this
        // method does not break the read loop itself.
        call?.let {
            if (it.isCanceled()) {
                LogDelegate.i(TAG, "Download cancel.")
                onCancel(progress)
            }
        }
    }

    /**
     * 获取配置文件的属性名称
     */
    fun getProgressKey():String {
        // The same key is read in prepareRequest and curProgress and written in processResponse
        // and onCancel.
        return "PROGRESS"
    }

    fun buildConfigPath(originalPath: String):String {
        return "$originalPath.cfg"
    }
    fun buildTempPath(originalPath: String):String {
        return "$originalPath.tmp"
    }

    companion object {
        const val TAG="ContinueDownload"
    }

}
