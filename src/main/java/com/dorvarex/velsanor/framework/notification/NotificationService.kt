package com.dorvarex.velsanor.framework.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norvino.helper.IForegroundService

/**
 * Bound service that turns binder calls into its own foreground notification.
 */
class NotificationService : Service() {

    private val binderLazy = lazy { ServiceBinder() }
    private val binder: ServiceBinder get() = binderLazy.value

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        stopForeground(true)
        // Exits the whole process 1000 ms after the task is removed.
        Handler().postDelayed({ killProcess() }, 1000)
        super.onTaskRemoved(rootIntent)
    }

    private fun buildNotification(channelId: String, title: String, text: String, pendingClazz: String, logoId: Int): Notification =
            NotificationCompat.Builder(applicationContext, channelId)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, logoId))
                    .setSmallIcon(logoId)
                    .setContentText(text)
                    .setContentTitle(title)
                    .setContentIntent(buildContentIntent(pendingClazz))
                    .build()

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent per class.
     * Class.forName throws if the name does not resolve.
     */
    private fun buildContentIntent(pendingClazz: String): PendingIntent =
            PendingIntent.getActivity(applicationContext, 0,
                    Intent(applicationContext, Class.forName(pendingClazz)),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // FLAG_IMMUTABLE is only available from API 23.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    })


    override fun onBind(intent: Intent): IBinder = binder

    private inner class ServiceBinder : IForegroundService.Stub() {

        override fun postNotification(id: Int, channelId: String, contentTitle: String,
                                      contentText: String, pendingClazz: String, logoId: Int) {
            val notification = buildNotification(channelId, contentTitle, contentText, pendingClazz, logoId)
            "postNotification :$id".let {

            }
            // Promotes the service to the foreground with this notification under the given id.
            startForeground(id, notification)
        }

        override fun cancelNotification(id: Int) {
            // The id is unused. This removes whatever foreground notification the service holds.
            stopForeground(true)
        }

    }

    companion object {
        fun killProcess() {
            System.exit(0)
            // Reached only if System.exit returns.
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }

    }
}
