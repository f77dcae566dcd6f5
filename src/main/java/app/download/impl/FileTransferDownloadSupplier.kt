/*
 * Backs the download supplier interface with the file transfer service looked up through Axis.
 * Enqueue turns a request into a DownloadInfo and relays the service's callbacks to the request's
 * listener, while remove cancels by URL. If the lookup returned null, enqueue does nothing.
 */
package app.download.impl

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService

class FileTransferDownloadSupplier : IDownloadSupplier {

    var fileTransferService: IFileTransferService? = Axis.getService(IFileTransferService::class.java)

    override fun enqueue(request: DownloadRequest) {
        // The request's url, directory and fileName must all be non-null, or the !! throws before
        // anything is queued.
        val downloadInfo = DownloadInfo(request.url!!, request.directory!!, request.fileName!!, false)
        fileTransferService?.downloadFile(
            downloadInfo,
            object : IFileTransferCallback {
                override fun onComplete(s: String) {
                    request.listener?.onCompleted(request)
                }

                override fun onProgressChange(progress: Int) {
                    request.listener?.onProgressChanged(request, progress)
                }

                override fun onFailure(code: Int, errorInfo: String) {
                    request.listener?.onFailure(request, errorInfo)
                }

                override fun onCanceled() {
                    request.listener?.onCanceled(request)
                }

                // Pause events are not passed on to the listener.
                override fun onPaused() {
                }

            }
        )
    }

    override fun remove(url: String) {
        // Unlike enqueue, this throws when the service lookup returned null.
        fileTransferService!!.cancel(url)
    }
}
