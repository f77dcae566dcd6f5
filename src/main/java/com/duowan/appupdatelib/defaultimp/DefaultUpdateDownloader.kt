package com.duowan.appupdatelib.defaultimp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IUpdateDownloader

class DefaultUpdateDownloader : IUpdateDownloader {

    private var downloadService: DownloadService.DownloadBinder? = null
    private var connection: ServiceConnection? = null

    private var bound: Boolean = false

    override fun startDownload(updateEntity: UpdateEntity, downloadListener: IFileDownloadListener?) {

        // Each call replaces the stored connection. Only the latest one can be unbound by
        // completeDownload.
        this.connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // bound changes only in these callbacks, so unbinding is skipped until the service
                // has actually connected.
                bound = true
                startServiceDownload(service as DownloadService.DownloadBinder, updateEntity, downloadListener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                bound = false

            }
        }

        DownloadService.bind(this.connection!!)

    }


    /**
     * Cancelling is the same as completing: stop the download and unbind.
     */
    override fun cancelDownload() {
        completeDownload()
    }


    override fun completeDownload() {
        // The download is cancelled before unbinding, while the binder is still held.
        downloadService?.cancel()
        val conn = this.connection
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the
        // guard.
        if (bound && conn != null) {
            UpdateManager.getAppContext().unbindService(conn)
            bound = false
        }
    }


    private fun startServiceDownload(binder: DownloadService.DownloadBinder, updateEntity: UpdateEntity, downloadListener: IFileDownloadListener?) {
        this.downloadService = binder
        binder.start(updateEntity, downloadListener)
    }
}
