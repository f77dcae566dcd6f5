/*
 * Collects download settings through chained setters and turns them into a DownloadRequest,
 * rejecting any request that has no URL. Instances come only from Factory.create, which sets the
 * URL first. Each setter returns the same builder so calls can be chained, and build validates
 * before it constructs the request. Fields are public for DownloadRequest to read but can only be
 * written through the setters.
 */
package com.dorvarex.velsanor.videobeauty.download

import com.norvino.queue.Priority
import android.text.TextUtils

class DownloadRequestBuilder private constructor() {

    /**
     * 后处理器(下载完后处理)
     */
    var postprocessor: Postprocessor? = null
        private set

    /**
     * 进度监听器
     */
    var listener: BaseDownloadListener? = null
        private set


    /**
     * 下载地址
     */
    var url: String? = null
        private set

    /**
     * 优先级
     */
    var priority: Priority? = null
        private set


    /**
     * 重试次数
     */
    var retryCount = 0
        private set


    /**
     * 下载至本地目录
     */
    var directory: String? = null
        private set

    /**
     * 本地文件名
     */
    var fileName: String? = null
        private set


    /**
     * 下载介绍
     */
    var description: CharSequence? = null
        private set


    fun validate() {
        // TextUtils.isEmpty treats both null and "" as missing, so create(null) succeeds but build
        // then throws.
        if (TextUtils.isEmpty(url)) {
            throw BuilderException("Source must be set!")
        }
    }

    fun build(): DownloadRequest {
        validate()
        return DownloadRequest(this)
    }

    fun setFileName(fileName: String): DownloadRequestBuilder {
        this.fileName = fileName
        return this
    }

    fun setUrl(url: String?): DownloadRequestBuilder {
        this.url = url
        return this
    }

    fun setListener(listener: BaseDownloadListener?): DownloadRequestBuilder {
        this.listener = listener
        return this
    }

    fun setDirectory(dir: String): DownloadRequestBuilder {
        this.directory = dir
        return this
    }

    companion object Factory {

        const val TYPE_FILE: Int = 1
        const val TYPE_STREAM: Int = 2

        fun create(url: String?): DownloadRequestBuilder {
            return DownloadRequestBuilder().setUrl(url)
        }
    }

    /**
     * Unchecked, so callers of build are not forced to catch it; the message gets a prefix, e.g.
     * "Invalid request builder: Source must be set!".
     */
    class BuilderException(message: String) : RuntimeException("Invalid request builder: $message")
}
