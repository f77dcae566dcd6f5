/*
 * Android Service that runs one update download through the entity's INetWorkService and passes
 * its callbacks on to an IFileDownloadListener. A client calls bind, receives a DownloadBinder in
 * its ServiceConnection and then calls start. The binder wraps the listener in a DownloadTask,
 * which drops callbacks after cancellation, reports the outcome and stops the service on success
 * or error. A bound flag in the companion, shared by all instances, records whether the service is
 * treated as bound.
 */
package com.duowan.appupdatelib.defaultimp

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import symelin.DownloadReporter
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IFileDownloadListener
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.utils.ResultReport
import app.logging2.LogDelegate
import java.io.File
import java.util.Date

/**
 * 通过 Binder 提供下载文件功能的 Service
 */
class DownloadService : Service() {

    inner class DownloadBinder : Binder() {
        private var callback: DownloadTask? = null
        private var entity: UpdateEntity? = null

        /**
         * Only the most recent entity and task are kept, so cancel acts on the last started
         * download.
         */
        fun start(entity: UpdateEntity, listener: IFileDownloadListener?) {
            this.entity = entity
            this.callback = DownloadTask(entity, listener)
            this@DownloadService.download(entity, callback!!)
        }

        /**
         * Muting the task first turns any callback still in flight into a no-op before the network
         * download is stopped and the service shuts down.
         */
        fun cancel() {
            if (callback != null) {
                callback!!.cancel()
            }
            if (entity != null && entity!!.networkService != null) {
                entity!!.networkService!!.cancelDownload()
            }
            shutdown()
        }
    }

    inner class DownloadTask(private val entity: UpdateEntity, private var listener: IFileDownloadListener?) :
            INetWorkService.DownloadCallback {
        /**
         * Once cancel sets this, every callback returns early and the listener hears nothing more.
         * onStart still resets startTime first.
         */
        private var cancelled = false
        var startTime: Long = Date().time

        override fun onError(e: Throwable) {
            if (cancelled) {
                return
            }
            // Outcome codes are sent with startTime: "-1" on error, "0" with the file size on
            // success, "1" on cancel.
            DownloadReporter.reportDownload(startTime, "-1")
            if (listener != null) {
                listener!!.onError(e)
            }

            try {
                shutdown()
            } catch (e1: Exception) {
                e1.printStackTrace()
                setBound(false)
            }
        }

        override fun onProgress(progress: Long, total: Long) {
            if (cancelled) {
                return
            }
            listener?.onProgress(progress, total)
        }

        override fun onStart() {
            startTime = Date().time
            if (cancelled) {
                return
            }
            listener?.onStart()
        }

        override fun onSuccess(file: File) {
            if (cancelled) {
                return
            }
            ResultReport.reportDownloadSuccess()
            listener?.onCompleted(file, entity)
            DownloadReporter.reportDownload(startTime, "0", file.length().toString())
            try {
                shutdown()
            } catch (e: Exception) {
                e.printStackTrace()
                setBound(false)
            }
        }

        fun cancel() {
            listener = null
            cancelled = true
            DownloadReporter.reportDownload(startTime, "1")
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        LogDelegate.instance.i(TAG, "service bind")
        bound = true
        return DownloadBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    private fun shutdown() {
        LogDelegate.instance.i(TAG, "service closed")
        bound = false
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Without a networkService, nothing is started and the task never receives a callback.
     */
    fun download(entity: UpdateEntity, callback: DownloadTask) {
        entity.networkService?.download(entity, callback)
    }

    companion object {
        private var bound = false

        private const val TAG = "DownloadService"

        /**
         * Below Android O the service is also started, not only bound. The flag is set true right
         * after the bind is requested, before the connection is delivered.
         */
        fun bind(connection: ServiceConnection) {
            val i = Intent(UpdateManager.getAppContext(), DownloadService::class.java)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                UpdateManager.getAppContext().startService(i)
            }
            UpdateManager.getAppContext().bindService(i, connection, Context.BIND_AUTO_CREATE)
            setBound(true)
        }

        fun isBound(): Boolean {
            return getBound()
        }

        fun setBound(s: Boolean) {
            bound = s
        }

        fun getBound(): Boolean {
            return bound
        }
    }
}
