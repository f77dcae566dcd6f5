/*
 * Lists the callbacks a download reports through; each one receives the request it concerns,
 * failure also gets an error message and progress also gets an integer.
 */
package com.dorvarex.velsanor.videobeauty.download

interface DownloadListener {

    /**
     * 下载完成
     */
    fun onCompleted(request: DownloadRequest)

    /**
     * 下载失败
     */
    fun onFailure(request: DownloadRequest, error: String)

    /**
     * 下载进度变化
     */
    fun onProgressChanged(request: DownloadRequest, progress: Int)

    /**
     * 下载取消
     */
    fun onCanceled(request: DownloadRequest)
}
