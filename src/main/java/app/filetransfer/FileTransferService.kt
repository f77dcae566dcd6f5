/*
 * Exposes file transfer operations as a registered service that turns each request into a Bundle
 * message for ClientMessageManager. Cancel, pause and resume carry a status number and the url,
 * and the same number is used as the message code. Downloads and uploads first register the
 * caller's callback under the item's url, and send the parcelled info only when that registration
 * succeeds. Batch downloads give each item its own callback, and these all report into one shared
 * BatchDownloadTracker. init binds ClientMessageManager and unInit unbinds it.
 */
package app.filetransfer

import android.os.Bundle
import app.cycle.SlotCycle
import app.download.batch.BatchDownloadTracker
import app.log3.Logger2
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.util.ClientMessageManager

@ServiceRegister(serviceInterface = IFileTransferService::class)
class FileTransferService : IFileTransferService, AxisLifecycle {

    companion object {
        private const val TAG = "DownloadService"
    }

    /**
     * The transfer is addressed by url alone, and 1004 goes both into the bundle's status field
     * and into the message code.
     */
    override fun cancel(url: String) {
        val bundle = Bundle()
        bundle.putInt("status", 1004)
        bundle.putString("url", url)
        ClientMessageManager
            .sendDelayed(bundle, 1004)
    }

    /**
     * A null callback is allowed, and the resume message is still sent; a non-null one is added
     * for the url before the message goes out.
     */
    override fun continuing(url: String, iFileTransferCallback: IFileTransferCallback?) {
        if (iFileTransferCallback != null) {
            ClientMessageManager
                .addCallback(url, iFileTransferCallback)
        }
        val bundle = Bundle()
        bundle.putInt("status", 1008)
        bundle.putString("url", url)
        ClientMessageManager
            .sendDelayed(bundle, 1008)
    }

    override fun downloadFile(downloadInfo: DownloadInfo, iFileTransferCallback: IFileTransferCallback) {
        // The info is sent under code 2001 only when registerCallback reports success. Otherwise
        // the caller's onFailure runs at once with SlotCycle.one, an error is logged, and nothing
        // is sent.
        val success = ClientMessageManager.registerCallback(downloadInfo.url,
            iFileTransferCallback)
        if (success) {
            val bundle = Bundle()
            bundle.putParcelable("download_info", downloadInfo)
            ClientMessageManager
                .sendDelayed(bundle, 2001)
        } else {
            val sevice = "DownloadService"
            val msg = "任务以存在队列中，请勿重复执行任务。"
            iFileTransferCallback.onFailure(SlotCycle.one, msg)
            Logger2.error(sevice, "任务以存在队列中，请耐心等候。")
        }
    }

    override fun downloadMultipleFiles(downloadInfos: List<DownloadInfo>, iMultipleFileTransferCallback: IMultipleFileTransferCallback) {
        // One tracker is shared by every item, and each item reports to it under its own url.
        val batchTracker = BatchDownloadTracker(downloadInfos, iMultipleFileTransferCallback)

        // Items are handled independently: a refused registration fails only that item through
        // onSingleFail, and the loop goes on with the rest.
        downloadInfos.forEach {info ->
            // Forwards the events of each single download to the batch tracker
            val iFileTransferCallback = object : IFileTransferCallback {
                override fun onComplete(fileLocalPath: String) {
                    batchTracker.reportComplete(info.url, fileLocalPath)
                }
                override fun onProgressChange(progress: Int) {
                    batchTracker.reportProgress(info.url, progress)
                }
                override fun onFailure(taskId: Int, msg: String) {
                    batchTracker.reportFail(info.url, taskId, msg)
                }
                override fun onCanceled() {
                }
                override fun onPaused() {
                }
            }

            val success = ClientMessageManager.registerCallback(info.url,
                iFileTransferCallback)
            if (success) {
                val bundle = Bundle()
                bundle.putParcelable("download_info", info)
                ClientMessageManager
                    .sendDelayed(bundle, 2001)
            } else {
                val sevice = "DownloadService"
                val msg = "任务以存在队列中，请勿重复执行任务。"
                iMultipleFileTransferCallback.onSingleFail(info.url, SlotCycle.one, msg)
                Logger2.error(sevice, "任务以存在队列中，请耐心等候。")
            }
        }

    }

    override fun init() {
        Logger2.info(TAG, "--------------------FileTransferService init --------------")
        // Binding here lets the later sendDelayed and registerCallback calls reach the manager;
        // unInit reverses it.
        ClientMessageManager.bind()
    }

    override fun pause(url: String) {
        val bundle = Bundle()
        bundle.putInt("status", 1003)
        bundle.putString("url", url)
        ClientMessageManager
            .sendDelayed(bundle, 1003)
    }

    override fun uploadFile(uploadInfo: UploadInfo, iFileTransferCallback: IFileTransferCallback) {
        Logger2.debug("DownloadService", "接收上传任务")
        // This follows the same path as downloadFile, but the callback is keyed by uploadInfo.url
        // and the info goes under "upload_info" with code 2002.
        val success = ClientMessageManager.registerCallback(uploadInfo.url,
            iFileTransferCallback)
        if (success) {
            val bundle = Bundle()
            bundle.putParcelable("upload_info", uploadInfo)
            ClientMessageManager
                .sendDelayed(bundle, 2002)
        } else {
            val sevice = "DownloadService"
            val msg = "任务以存在队列中，请勿重复执行任务。"
            iFileTransferCallback.onFailure(SlotCycle.one, msg)
            Logger2.error(sevice, "任务以存在队列中，请耐心等候。")
        }
    }

    override fun unInit() {
        ClientMessageManager.unbind()
    }
}
