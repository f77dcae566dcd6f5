/*
 * Retries a failed download against the CDN url at the given index, resuming from the bytes
 * already received when there are any.
 */
package com.duowan.appupdatelib.defaultimp

import app.logging2.LogDelegate
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownload
import com.duowan.appupdatelib.listener.RetryPolicy
import okhttp3.Request

/**
 * 支持断点续传的重试
 */
class ResumeRetryPolicy : RetryPolicy {
    /**
     * Incremented on every retry and never reset here; read through currentRetryCount.
     */
    var retryCount: Int = 0

    override val currentRetryCount: Int
        get() = retryCount

    override fun retry(download: BaseDownload, index: Int, updateEntity: UpdateEntity, e: Exception) {
        requestDownload(download, updateEntity, index)
        LogDelegate.i(TAG, "e.msg = " + e.message)
    }


    private fun requestDownload(download: BaseDownload, updateEntity: UpdateEntity, index: Int) {
        retryCount++
        if (download.curProgress > 0) {
            // With curProgress 1024, the Range header is "bytes=1024-", which asks for everything
            // from that offset to the end.
            val request = Request.Builder()
                    .url(updateEntity.getCdnApkUrl(index).orEmpty())
                    .header("Range", "bytes=" + download.curProgress + "-")
                    .build()
            download.perfomRequest(request, updateEntity)
        } else {
            // Nothing has been received yet, so the whole file is requested without a Range
            // header.
            val request = Request.Builder()
                    .url(updateEntity.getCdnApkUrl(index).orEmpty())
                    .build()
            download.perfomRequest(request, updateEntity)
        }
    }

    companion object {

        private val TAG = "DefaultRetryPolicy"
    }
}
