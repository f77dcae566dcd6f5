/*
 * Bare service whose class FileTransferProcess passes to ServiceForegroundHelper when entering the
 * foreground; binding returns a LocalBinder whose getService hands in-process callers this
 * instance.
 */
package tv.athena.filetransfer.impl.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class ForegroundAssistService : Service() {

    inner class LocalBinder : Binder() {
        fun getService() = this@ForegroundAssistService
    }

    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }
}
