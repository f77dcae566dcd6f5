/*
 * Fixed snapshot of a builder's values, read once at construction, so later builder changes do not
 * reach an already built request.
 */
package com.dorvarex.velsanor.videobeauty.download

import com.norvino.queue.Priority

class DownloadRequest(builder: DownloadRequestBuilder) {

    val url: String? = builder.url

    /**
     * 后处理器(下载完后处理)
     */
    private val postprocessor: Postprocessor? = builder.postprocessor

    /**
     * 进度监听器
     */
    val listener: BaseDownloadListener? = builder.listener


    /**
     * 下载介绍
     */
    private val description: CharSequence? = builder.description

    /**
     * Priority, retry count and description are copied but private, with no accessor here.
     */
    private val priority: Priority? = builder.priority

    private val retryCount: Int = builder.retryCount

    /**
     * Directory and file name stay null unless they were set on the builder.
     */
    val directory: String? = builder.directory

    val fileName: String? = builder.fileName

}
