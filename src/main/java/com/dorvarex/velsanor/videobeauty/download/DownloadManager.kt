/*
 * Process-wide entry point that passes each download request to a replaceable supplier. The single
 * instance is created lazily, under a lock, the first time instance is read.
 */
package com.dorvarex.velsanor.videobeauty.download

import app.download.impl.FileTransferDownloadSupplier
import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier

class DownloadManager private constructor() {

    /**
     * Can be swapped at runtime; if it is set to null, enqueue throws NullPointerException.
     */
    var supplier: IDownloadSupplier? = FileTransferDownloadSupplier()

    fun enqueue(request: DownloadRequest) {

        supplier!!.enqueue(request)
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManager()
        }

        val instance: DownloadManager by lazyInstance
    }
}
