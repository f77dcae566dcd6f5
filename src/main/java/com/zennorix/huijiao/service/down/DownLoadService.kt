/*
 * Queues a download of a URL into a given file through the shared DownloadManager and reports the
 * final outcome through an optional callback. It also offers a helper that creates a temp file in
 * the app cache directory.
 */
package com.zennorix.huijiao.service.down

import anetwork.channel.download.DownloadManager
import com.zennorix.huijiao.BLHJApplication
import com.zennorix.huijiao.utils.LogUtil
import java.io.File

class DownLoadService {
    interface ResultCallback {
        fun onResult(success: Boolean)
    }

    companion object {
        private const val TAG = "DownloadService"
        @JvmStatic
        fun downloadFile(des: File, url: String, callback: ResultCallback? = null) {
            DownloadManager.getInstance()
                    .enqueue(
                            url, des.parent, des.name, object : DownloadManager.DownloadListener {
                        // Progress is ignored, so the callback only hears about success or
                        // failure.
                        override fun onProgress(taskId: Int, currentSize: Long, totalSize: Long) {}

                        override fun onSuccess(p0: Int, filePath: String?) {
                            LogUtil.i(TAG, "---------任务 " + url + " 下载成功---------" + filePath)
                            callback?.onResult(true)
                        }

                        override fun onFail(id: Int, p1: Int, errorMsg: String?) {
                            LogUtil.i(TAG, "---------任务 " + url + " 下载失败---------" + errorMsg)
                            callback?.onResult(false)
                        }
                    })
        }
    }

    /**
     * Returns null if createTempFile throws, for example when file's name has fewer than three
     * characters, such as "ab".
     */
    fun getCacheFile(file: File): File? {
        return try {
            File.createTempFile(file.name, null, BLHJApplication.app.cacheDir)
        } catch (e: Throwable) {
            null
        }
    }

}
