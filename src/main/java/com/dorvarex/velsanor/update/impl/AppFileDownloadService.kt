/*
 * Shows the progress of an app-update download in a notification, checks the downloaded APK
 * against the MD5 in an UpdateEntity, and then opens the system installer. Callers bind to the
 * service and drive it through DownloadBinder. startDownloadNotification must run first, because
 * it sets the notification manager, builder, RemoteViews and content intent that the later calls
 * reuse. Before it runs, those calls post nothing. Progress, error and completion all post under
 * id 100001, so each notice replaces the one before it. On completion, a remote config flag picks
 * either a synchronous install path or a coroutine path that hashes the file off the main thread.
 */
package com.dorvarex.velsanor.update.impl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat

import app.device.DeviceUtils2
import app.log3.Logger2
import tv.athena.core.axis.Axis

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.Md5Utils
import com.duowan.appupdatelib.utils.ResultReport
import com.dorvarex.velsanor.commonresource.bean.AppVersionDownloadProgressEvent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.update.R
import com.dorvarex.velsanor.update.api.IUpdateService
import com.lorranex.meta.privacy.fix.PrivacyPackageFix

import tv.athena.core.sly.Sly

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * <p>文件下载Service<p/>
 */
class AppFileDownloadService : Service() {
    private var targetIntent: Intent? = null
    /**
     * Time of the last progress repaint, used to limit repaints to about one per second.
     * setupNotification sets it to the current time, so the first repaint comes more than one
     * second after setup, or when progress reaches total.
     */
    private var lastUpdateTime = 0L
    /**
     * Builder for the progress notification, reused on every repaint. It stays null until
     * setupNotification runs, so progress calls made earlier post nothing.
     */
    private var notifyBuilder: NotificationCompat.Builder? = null
    private var notifyViews: RemoteViews? = null
    private var notifyManager: NotificationManager? = null
    private var contentIntent: PendingIntent? = null
    private val binder = DownloadBinder()

    /**
     * Handle returned to bound clients. Each method forwards to the private handler of the same
     * role, so clients never touch the notification state directly.
     */
    inner class DownloadBinder : Binder() {

        fun notifyProgress(progress: Long, total: Long) = onDownloadProgress(progress, total)

        fun startDownloadNotification() = setupNotification()

        fun showErrorNotification() = onError()

        fun installApk(file: File, updateEntity: UpdateEntity) = onCompleted(file, updateEntity)
    }

    /**
     * Every bind gets the same binder instance.
     */
    override fun onBind(intent: Intent?): IBinder? = binder

    override fun onCreate() {
        super.onCreate()
        // On API 26 and above this promotes the service to foreground with id 1. That notification
        // is separate from the id 100001 used for download notices.
        createForegroundNotification()
        Logger2.debug(TAG, "onCreate")
    }

    /**
     * Cancels the progress notice and posts a dismissable failure notice whose tap target is
     * contentIntent. If setupNotification never ran, notifyManager is null and nothing is shown.
     */
    private fun onError() {
        Logger2.error(TAG, "onError-----------------------")
        notifyManager?.cancel(100001)
        val builder = createNotifyBuilder()
        builder.setAutoCancel(true)
        builder.setContentIntent(contentIntent)
        builder.setContentText(getString(R.string.file_download_fail))
        builder.setContentTitle(getString(R.string.app_content_title))
        notifyManager?.notify(100001, builder.build())
    }

    private fun createForegroundNotification() {
        // Below API 26 no channel is created and startForeground is not called here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "bilin_download_channel",
                "下载",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(this, "bilin_download_channel")
                .setContentTitle("")
                .setContentText("")
                .build()
            startForeground(1, notification)
        }
    }

    private fun setupNotification() {
        lastUpdateTime = System.currentTimeMillis()

        // Repeats the foreground setup, then creates the channel again under the same id with
        // IMPORTANCE_LOW and with vibration, lights and sound turned off.
        createForegroundNotification()

        notifyManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "bilin_download_channel",
                "下载",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setSound(null, null)
            notifyManager?.createNotificationChannel(channel)
        }
        targetIntent = Intent("")
        contentIntent = PendingIntent.getActivity(this, 0, targetIntent!!, 0)
        notifyViews = RemoteViews(packageName, R.layout.notificationupdate)
        // The icon comes from IUpdateService through Axis. If the service or its icon is null,
        // ivIcon keeps whatever the layout defines.
        val id = Axis.getService(IUpdateService::class.java)?.getAppIcon()
        id?.let {
            notifyViews?.setImageViewResource(R.id.ivIcon, it)
        }

        notifyViews?.setTextViewText(R.id.tvnow, getString(R.string.file_downloading))
        notifyViews?.setTextViewText(R.id.tvjingdu, "0%")
        // The maximum is 100, so the whole-number percent from onDownloadProgress can be passed
        // straight in.
        notifyViews?.setProgressBar(R.id.progress_horizontal, 100, 0, false)
        notifyBuilder = createNotifyBuilder()
        notifyBuilder?.setCustomContentView(notifyViews)
        notifyManager?.notify(100001, notifyBuilder?.build())
    }

    /**
     * Returns true only when at least one activity resolves the intent and startActivity does not
     * throw. Any exception is logged and gives false.
     */
    private fun startInstallIntent(context: Context, intent: Intent) : Boolean {
        try {
            val resolveInfoList = PrivacyPackageFix.queryIntentActivities(context.packageManager, intent, 0)
            if (resolveInfoList.size > 0) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "使用系统的意图进行apk安装失败！exception = ${e.message}")
        }

        return false
    }

    /**
     * Synchronous install path. It hashes the file on the calling thread and compares the hash
     * with entity.md5, ignoring case.
     */
    private fun installApkLegacy(file: File, entity: UpdateEntity) {
        var installed = false

        // An IOException while hashing is logged, and a fallback value takes part in the
        // comparison instead of a hash.
        val curFileMd5 = try {
            Md5Utils.getFileMD5String(file)
        } catch (e: IOException) {
            Logger2.info(TAG, "GetFileMD5String error ${e.message}")
            ""
        }
        val isSameMd5 = entity.md5.equals(curFileMd5, ignoreCase = true)
        Logger2.info(TAG, "installApkLegacy file = ${file.path}, info.md5 = ${entity.md5}, isSameMd5 = $isSameMd5")

        // The installer opens only when the MD5 matches and DeviceUtils2.isApkValid accepts the
        // file. Otherwise the else branch posts a failure notice and shows a toast asking the user
        // to download again.
        if (isSameMd5 && DeviceUtils2.isApkValid(this, file.absoluteFile.toString())) {
            val uri = file
            Logger2.info("UpdateService", "Uri" + "updateFile=" + uri + ".absoluteFile")

            val intent = InstallUtils.getInstallIntent(this, file)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

            // The progress notice is swapped for a dismissable completion notice whose tap opens
            // the same install intent, so the user can retry from the shade.
            notifyManager?.cancel(100001)
            val ncById = createNotifyBuilder()
            ncById.setAutoCancel(true)
            ncById.setCustomContentView(null)
            ncById.setContentIntent(pendingIntent)
            ncById.setContentText(getString(R.string.app_down_load_complete))
            ncById.setContentTitle("寻你")
            ncById.setDefaults(Notification.DEFAULT_SOUND)
            notifyManager?.notify(100001, ncById.build())

            // startActivity is called without first checking that an activity resolves the intent.
            // A throw leaves installed false, which leads to reportInstallError below.
            try {
                startActivity(intent)
                installed = true
                ResultReport.reportToInstallPage()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger2.error(TAG, "onCompleted install exception=$e")
            }

            if (installed) {
                InstallUtils.installing = true
            } else {
                ResultReport.reportInstallError()
            }

            // The file is recorded in the static downloadedFile only when BasicConfig.isLogEnabled
            // is true.
            if (BasicConfig.isLogEnabled) {
                Logger2.debug(TAG, "update in background save apk hint install")
                downloadedFile = file
            }
        } else {
            Logger2.info(TAG, "createNotifyBuilder")
            notifyManager?.cancel(100001)
            val ncById = createNotifyBuilder()
            ncById.setAutoCancel(true)
            ncById.setContentIntent(contentIntent)
            ncById.setContentText(getString(R.string.app_down_fail))
            ncById.setContentTitle(getString(R.string.app_content_title))
            notifyManager?.notify(100001, ncById.build())
            Toast.makeText(this, getString(R.string.app_down_redownload), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Common base for every download notice. It reads contentIntent as it is when called, which is
     * null before setupNotification. It is marked ongoing, so callers that want a dismissable
     * notice set autoCancel themselves.
     */
    private fun createNotifyBuilder(): NotificationCompat.Builder {
        val icon = Axis.getService(IUpdateService::class.java)?.getAppIcon() ?: R.drawable.icon
        return NotificationCompat.Builder(this, "bilin_download_channel")
            .setContentIntent(contentIntent)
            .setSmallIcon(icon)
            .setOngoing(true).setPriority(NotificationCompat.PRIORITY_DEFAULT)
    }

    /**
     * The AppConfigV2 flag VERSION_UPGRADE_NEW_WAY chooses the coroutine path when true and the
     * legacy path otherwise.
     */
    private fun onCompleted(file: File, entity: UpdateEntity) {
        val enableNewWay = AppConfigV2.getBoolean(AppConfigKey.VERSION_UPGRADE_NEW_WAY)
        Logger2.error(TAG, "onCompleted-----enableNewWay:$enableNewWay")
        if (enableNewWay) {
            launchNewWayUpgrade(file,entity)
        } else {
            installApkLegacy(file, entity)
        }
    }

    private fun onDownloadProgress(progress: Long, total: Long) {
        Logger2.debug(TAG, "onProgress-----------------------progress = $progress ,total = $total")
        val now = System.currentTimeMillis()
        // Repaints when more than 1000 ms have passed, or when progress has reached total, so the
        // final value is never dropped by the throttle.
        if (now - lastUpdateTime > 1000 || progress >= total) {
            lastUpdateTime = now
            // Whole-number percent, truncated. For example, 2500 of 10000 gives 2500 * 1.0f /
            // 10000 * 100 = 25.
            val bili = (progress * 1.0f / total * 100).toInt()
            notifyViews?.setProgressBar(R.id.progress_horizontal, 100, bili, false)
            notifyViews?.setTextViewText(R.id.tvjingdu, bili.toString() + "%")

            // Sound and vibration are cleared and onlyAlertOnce is set, so frequent re-notifies on
            // the same id stay silent.
            notifyBuilder?.setSound(null)
            notifyBuilder?.setVibrate(null)
            notifyBuilder?.setOnlyAlertOnce(true)
            notifyManager?.notify(100001, notifyBuilder?.build())

            // Sends the same percent over Sly to subscribers inside the app.
            Sly.post(AppVersionDownloadProgressEvent(bili))
        }
    }

    /**
     * 新的安装更新方式
     */
    private fun launchNewWayUpgrade(file: File, entity: UpdateEntity) {
        // Launched in GlobalScope, so the work is not cancelled with the service. The MD5 is
        // computed on Dispatchers.IO through flowOn, and the result is collected on Main, where
        // the notifications, toast and activity start happen.
        GlobalScope.launch(Dispatchers.Main) {
            flow {
                val curFileMd5 = try {
                    Md5Utils.getFileMD5String(file)
                } catch (e: IOException) {
                    Logger2.info(TAG, "GetFileMD5String error ${e.message}")
                    ""
                }
                val isSameMd5 = entity.md5.equals(curFileMd5, ignoreCase = true)
                Logger2.info(TAG, "CustomDownloadListener file = ${file.path}, length = ${file.length()}, info.md5 = ${entity.md5}, isSameMd5 = $isSameMd5")
                emit(isSameMd5)
            }.flowOn(Dispatchers.IO).collect { isSameMd5 ->
                if (isSameMd5) {
                    val uri = file
                    Logger2.info("UpdateService", "Uri" + "updateFile=" + uri + ".absoluteFile")

                    val intent = InstallUtils.getInstallIntent(this@AppFileDownloadService, file)
                    // Unlike the legacy path, this path handles a null intent. It only logs and
                    // reports an install error, and leaves the current notification as it is.
                    if (intent != null) {
                        val pendingIntent = PendingIntent.getActivity(this@AppFileDownloadService, 0, intent, 0)
                        notifyManager?.cancel(100001)
                        val ncById = createNotifyBuilder()
                        ncById.setAutoCancel(true)
                        ncById.setCustomContentView(null)
                        ncById.setContentIntent(pendingIntent)
                        ncById.setContentText(getString(R.string.app_down_load_complete))
                        ncById.setContentTitle("寻你")
                        ncById.setDefaults(Notification.DEFAULT_SOUND)
                        notifyManager?.notify(100001, ncById.build())
                        // startInstallIntent checks that an activity can handle the intent before
                        // starting it. reportToInstallPage then runs whether or not the start
                        // succeeded.
                        val installed = startInstallIntent(this@AppFileDownloadService, intent)
                        ResultReport.reportToInstallPage()
                        if (installed) {
                            InstallUtils.installing = true
                        } else {
                            ResultReport.reportInstallError()
                        }
                        if (BasicConfig.isLogEnabled) {
                            Logger2.debug(TAG, "update in background save apk hint install")
                            downloadedFile = file
                        }
                    } else {
                        Logger2.error(TAG, "update intent null")
                        ResultReport.reportInstallError()
                    }
                } else {
                    Logger2.info(TAG, "createNotifyBuilder")
                    notifyManager?.cancel(100001)
                    val ncById = createNotifyBuilder()
                    ncById.setAutoCancel(true)
                    ncById.setContentIntent(contentIntent)
                    ncById.setContentText(getString(R.string.app_down_fail))
                    ncById.setContentTitle(getString(R.string.app_content_title))
                    notifyManager?.notify(100001, ncById.build())
                    Toast.makeText(this@AppFileDownloadService, getString(R.string.app_down_redownload), Toast.LENGTH_SHORT).show()
                    // A mismatch on this path also reports a download error with code 505, which
                    // the legacy path does not do.
                    ResultReport.reportDownloadError(505)
                }
            }
        }
    }

    companion object {

        @JvmField
        val TAG: String = AppFileDownloadService::class.java.simpleName

        /**
         * Static, so it outlives any one service instance. It is written only when logging is
         * enabled.
         */
        var downloadedFile: File? = null
    }

    /**
     * Adds nothing to the default Service behaviour.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
