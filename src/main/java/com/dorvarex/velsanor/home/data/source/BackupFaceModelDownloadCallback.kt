/*
 * Reports how a file transfer ended. Completion and failure each write a log line, then send one
 * event through the IWellato service looked up via Axis. That event carries a modelDownloadStatus
 * property of "2" on success or "-1" on failure. Cancel, pause and progress notifications are
 * ignored.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis
import tv.athena.filetransfer.api.IFileTransferCallback

class BackupFaceModelDownloadCallback : IFileTransferCallback {

    override fun onComplete(jsonString: String) {
        Logger2.info("HomeRepository", "tryDownloadBackupFaceModel download onComplete!")
        val properties = Property()
        properties.putString("modelDownloadStatus", "2")
        // If no IWellato service is registered the event is dropped, but the log line above is still
        // written.
        val wellato = Axis.getService(IWellato::class.java)
        if (wellato != null) {
            wellato.sendEvent("4444", "0001", properties)
        }
    }

    /**
     * Sends the same event codes as onComplete, so only the status property tells success from
     * failure.
     */
    override fun onFailure(code: Int, errorInfo: String) {
        Logger2.info("HomeRepository", "tryDownloadBackupFaceModel download onFailure!")
        val properties = Property()
        properties.putString("modelDownloadStatus", "-1")
        val wellato = Axis.getService(IWellato::class.java)
        if (wellato != null) {
            wellato.sendEvent("4444", "0001", properties)
        }
    }

    override fun onCanceled() {
    }

    override fun onPaused() {
    }

    override fun onProgressChange(progress: Int) {
    }

}
