/*
 * Runs a download through DownloadService by binding to it and, once connected, handing the entity
 * and listener to the binder. Each startDownload creates and stores a fresh ServiceConnection.
 * completeDownload unbinds that connection and clears the field, which also makes a late
 * onServiceConnected for it do nothing. cancelDownload first stops the binder's work, then
 * completes.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.IUpdateDownloader

class DefaultUpdateDownloader : IUpdateDownloader {

    /**
     * Set only once the service connects, so it stays null while binding is pending and a cancel
     * at that point only unbinds.
     */
    private var downloadService: DownloadService.DownloadBinder? = null
    private var connection: ServiceConnection? = null

    /**
     * Guards unbindService, which rejects a connection that is not bound.
     */
    private var bound: Boolean = false

    override fun startDownload(updateEntity: UpdateEntity, downloadListener: IFileDownloadListener?) {

        this.connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // A connection that was completed or replaced before connecting starts nothing.
                if (connection !== this) return
                startServiceDownload(service as DownloadService.DownloadBinder, updateEntity, downloadListener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                downloadService = null

            }
        }

        DownloadService.bind(this.connection!!)
        bound = true

    }


    /**
     * Cancelling stops the download, then unbinds as completing does.
     */
    override fun cancelDownload() {
        downloadService?.cancel()
        completeDownload()
    }


    override fun completeDownload() {
        val conn = this.connection
        if (bound && conn != null) {
            UpdateManager.getAppContext().unbindService(conn)
            bound = false
        }
        // Cleared even when not bound, so a pending connection's onServiceConnected finds itself
        // replaced and returns.
        this.connection = null
    }


    private fun startServiceDownload(binder: DownloadService.DownloadBinder, updateEntity: UpdateEntity, downloadListener: IFileDownloadListener?) {
        this.downloadService = binder
        binder.start(updateEntity, downloadListener)
    }
}
