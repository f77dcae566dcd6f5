/*
 * Android service that clients bind to; incoming messages are handed to ServiceMessageManager for
 * dispatch. It implements the wake-lock callback by counting acquire and release calls, so that
 * one partial wake lock and the foreground state track whether any transfer is active. A timer
 * started in onCreate pushes Settings2.limit to the serviceMessenger every two seconds until
 * onDestroy cancels it.
 */
package tv.athena.filetransfer.impl.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import app.settings.Settings2
import java.util.Timer
import java.util.TimerTask
import tv.athena.filetransfer.impl.iface.IFileTransferProcessCallback
import tv.athena.filetransfer.impl.util.WellatoReport
import tv.athena.filetransfer.impl.util.ServiceForegroundHelper
import tv.athena.filetransfer.impl.util.ServiceMessageManager
import tv.athena.http.api.IHttpService
import tv.athena.klog.api.ILogService

class FileTransferProcess : Service(), IFileTransferProcessCallback {

    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Counts active transfers; only changes from 0 to 1 and from 1 to 0 touch the wake lock and
     * the foreground state.
     */
    private var wakeLockCount = 0
    private var foregroundHelper: ServiceForegroundHelper? = null
    /**
     * Lets onCreate enter the foreground only once per instance.
     */
    private var needsForeground = true
    /**
     * 本地服务与客户端服务之间的消息传输管理对象
     */
    private val messenger = Messenger(MessageHandler())
    /**
     * Created in initManagers, which onCreate runs before starting the timer that reads it.
     */
    private var serviceMessageManager: ServiceMessageManager? = null
    private var timer: Timer? = null

    override fun onCreate() {
        Logger2.info(TAG, "FileTransmissionService onCreate")
        // WellatoReport instance
        WellatoReport.initialize()
        // Managers initialize, Including serviceMessageManager 、wakeLock
        initManagers()

        if (needsForeground) {
            updateForeground(true)
            needsForeground = false
        }

        // Applies the configs of the HTTP and log services found through Axis, if they are
        // registered.
        Axis.getService(IHttpService::class.java)?.config()?.apply()
        Axis.getService(ILogService::class.java)?.config()?.apply()

        stopForeground(true)
        timer = Timer()
        // Starts at once and repeats every 2000 ms; a failed send is only logged, so the exception
        // does not end the Timer thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val bundle = Bundle()
                bundle.putInt("bundle_respond3",Settings2.limit)
                val message = Message.obtain()
                message.data = bundle
                try {
                    serviceMessageManager?.serviceMessenger?.send(message)
                } catch (e: Exception) {
                    Logger2.warn(TAG, "serviceMessageManager?.serviceMessenger?.send(message) exception: ${e.message}")
                }
            }
        }, 0, 2000)
    }

    override fun onDestroy() {
        // Stops the periodic messages; the Timer thread would otherwise outlive the service.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }


    override fun acquireCpuWakeLock() {
        // Example: creating three tasks gives counts 1, 2 and 3, and only the first call acquires,
        // with a 30-minute timeout so the lock ends even without a release.
        if (++wakeLockCount == 1) {
            try {
                wakeLock?.acquire(60 * 30 * 1000L)// 超时30分钟
                updateForeground(true)
            } catch (e: Throwable) {
                Logger2.error(TAG, "error ignore ${e.message}")
            }
        }
    }

    override fun releaseCpuWakeLock() {
        // Only the release that brings the count back to 0 frees the lock; isHeld is checked
        // because the timed lock may already have expired, and releasing an unheld lock throws.
        if (--wakeLockCount == 0) {
            try {
                if (wakeLock?.isHeld == true) {
                    wakeLock?.release()
                }
                updateForeground(false)
            } catch (e: Throwable) {
                Logger2.error(TAG, "error ignore ${e.message}")
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        Logger2.info(TAG, "service bind:$intent")
        return messenger.binder
    }

    /**
     * The helper is created lazily; leaving the foreground does nothing if it was never created.
     */
    private fun updateForeground(isForeground: Boolean) {
        if (isForeground) {
            if (foregroundHelper == null) {
                foregroundHelper = ServiceForegroundHelper(this)
            }
            foregroundHelper?.startForegroundAssist(ForegroundAssistService::class.java)
        } else {
            foregroundHelper?.stopForegroundService()
        }
    }

    /**
     * 初始化各种必要的管理类
     */
    private fun initManagers() {
        //initialize the service message manager
        serviceMessageManager = ServiceMessageManager(this)
        // initialize the Cpu wake lock
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen may be off; it is tagged with
        // this class name.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileTransferProcess::class.java.canonicalName)
    }

    @SuppressLint("HandlerLeak")
    private inner class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            Logger2.info(TAG, "收到文件传输命令")
            serviceMessageManager?.dispatchMessage(msg)
        }
    }

    companion object {
        private const val TAG = "FileTransmissionService"
    }
}
