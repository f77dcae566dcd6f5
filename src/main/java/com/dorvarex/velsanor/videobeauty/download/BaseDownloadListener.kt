/*
 * Gives DownloadListener empty cancel and progress handlers, so subclasses only need to implement
 * completion and failure.
 */
package com.dorvarex.velsanor.videobeauty.download

abstract class BaseDownloadListener : DownloadListener {

    override fun onCanceled(request: DownloadRequest) {

    }

    override fun onProgressChanged(request: DownloadRequest, progress: Int) {

    }


}
