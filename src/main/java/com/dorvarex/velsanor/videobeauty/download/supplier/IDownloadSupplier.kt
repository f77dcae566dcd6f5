/*
 * Backend contract that DownloadManager forwards requests to; remove takes a string key.
 */
package com.dorvarex.velsanor.videobeauty.download.supplier

import com.dorvarex.velsanor.videobeauty.download.DownloadRequest

interface IDownloadSupplier {
    fun enqueue(request: DownloadRequest)

    fun remove(key: String)

}
