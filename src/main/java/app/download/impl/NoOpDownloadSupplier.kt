/*
 * Implements the download supplier interface with both operations doing nothing, so requests are
 * never queued or removed.
 */
package app.download.impl

import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier

class NoOpDownloadSupplier : IDownloadSupplier {
    override fun enqueue(request: DownloadRequest) {
        // no-op
    }

    override fun remove(url: String) {
        // no-op
    }
}
