/*
 * Bound service that, through the IForegroundService binder, moves itself into the foreground with
 * a notification built from the caller's channel, texts, icon resource and activity class name.
 * onBind always returns the same lazily created NotificationBinder. postNotification builds the
 * notification and calls startForeground. cancelNotification, onDestroy and onTaskRemoved leave
 * the foreground and remove the notification, and removing the task also ends the process a second
 * later.
 */
package com.dorvarex.velsanor.framework.notification

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.norvino.helper.IForegroundService
import kotlin.system.exitProcess

class NotificationVideoService : Service() {
    private val binder by lazy {
        NotificationBinder()
    }

    inner class NotificationBinder : IForegroundService.Stub() {


        override fun postNotification(
            id: Int,
            channelId: String,
            contentTitle: String,
            contentText: String,
            pendingClazz: String,
            logoId: Int
        ) {
            val notification =
                buildNotification(
                    channelId,
                    contentTitle,
                    contentText,
                    pendingClazz,
                    logoId
                )
            // From Q on, the service type is passed too; the camera and microphone constants are
            // separate bits, so adding them requests both types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                    id,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA + ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
                )
            } else {
                startForeground(id, notification)
            }
        }

        /**
         * The id argument is not used: stopForeground(true) removes this service's foreground
         * notification whatever id it was posted with.
         */
        override fun cancelNotification(id: Int) {
            stopForeground(true)
        }
    }

    override fun onDestroy() {
        stopForeground(true)
        super.onDestroy()

    }

    override fun onTaskRemoved(rootIntent: Intent) {
        stopForeground(true)

        // Kill the process shortly after the task is swiped away
        Handler().postDelayed({
            // exitProcess ends the whole process, so every component running in it stops along
            // with this service.
            exitProcess(0)
        }, 1000)

        super.onTaskRemoved(rootIntent)
    }

    private fun buildNotification(
        channelId: String,
        title: String,
        text: String,
        pendingClazz: String,
        logoId: Int
    ): Notification {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setLargeIcon(BitmapFactory.decodeResource(resources, logoId))
            .setSmallIcon(logoId)
            .setContentText(text)
            .setContentTitle(title)
            .setContentIntent(createPendingIntent(pendingClazz))

        return builder.build()
    }

    private fun createPendingIntent(pendingClazz: String): PendingIntent {
         return  PendingIntent.getActivity(
                applicationContext,
                0,
                Intent(applicationContext, Class.forName(pendingClazz)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )

    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
}
