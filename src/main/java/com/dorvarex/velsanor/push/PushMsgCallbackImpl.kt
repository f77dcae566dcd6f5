/*
 * Handles push SDK callbacks, turns pass-through messages into local notifications, and keeps a
 * shared map from a chat uid or visitor host to the notification ids posted for it. Pass-through
 * payloads go through handleNotification, which parses the JSON and loads an avatar bitmap; the
 * load callback then calls showNotification, which picks a channel, records the id and posts.
 * Arrived notifications are only recorded, and clicks are forwarded to IPushService.
 * clearIdenticalPush cancels every id recorded under one key, and logout cancels all notifications
 * and empties the map.
 */
package com.dorvarex.velsanor.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvarex.velsanor.commonresource.bean.IMFloatWindowParam
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.msg.api.IMsgService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.MiddleStyleNotifyInfo
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.pushsvc.bridge.IPushCallback
import events.LogoutEvent
import app.log3.Logger2
import notification.NotificationHelper
import org.json.JSONArray
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

/**
 * iconRes is the small icon set by both the high-priority and the normal-priority builder.
 */
class PushMsgCallbackImpl(
        @DrawableRes
        private val iconRes: Int
) : IPushCallback {

    companion object {
        private const val TAG = "PushMsgCallbackImpl"

        /**
         * Shared by all instances: the key is the uid query parameter of an IM chat link, or the
         * host itself for a visitor link, and the value lists every notification id recorded for
         * it, so one call can cancel them all.
         */
        var mPushRecordMap = mutableMapOf<String, MutableList<Int>>()

        /**
         * 清除同类型的通知
         */
        fun clearIdenticalPush(skipLink: String) {
            Logger2.info(
                TAG,
                "clearIdenticalPush skipLink $skipLink mPushRecordMap $mPushRecordMap"
            )
            // The host picks the key in the same way as recordIdenticalPush; a host that matches
            // neither service value leaves the map and the notifications untouched.
            val uri = Uri.parse(skipLink)
            if (uri?.host == Axis.getService(IUriService::class.java)?.getImChatHost()) {
                val uid = uri.getQueryParameter("uid") ?: ""
                mPushRecordMap[uid]?.forEach {
                    NotificationManagerCompat.from(BasicConfig.appContext)
                        .cancel(it)
                }
                mPushRecordMap.remove(uid)
            } else if (uri?.host == Axis.getService(IUriService::class.java)?.getVistorHost()) {
                mPushRecordMap[uri.host]?.forEach {
                    NotificationManagerCompat.from(BasicConfig.appContext)
                        .cancel(it)
                }
                mPushRecordMap.remove(uri.host)
            }
        }
    }

    /**
     * Registers with Sly so that the SlyBinder class can deliver LogoutEvent to logout.
     */
    init {
        Sly.subscribe(this)
    }

    /**
     * Cancels every notification of the app, not only the recorded ones, then clears the map so
     * that it matches the emptied tray.
     */
    @MessageBinding
    fun logout(event: LogoutEvent?) {
        Logger2.info(TAG, "onLogoutSuccess")
        NotificationManagerCompat.from(BasicConfig.appContext).cancelAll()
        mPushRecordMap.clear()
    }

    private fun recordIdenticalPush(skipLink: String?, notificationId: Int) {
        // With OPEN_PUSH_RECORD off or a null link nothing is recorded, so a later
        // clearIdenticalPush has nothing to cancel for that link.
        val openPushRecord = AppConfigV2.getBoolean(AppConfigKey.OPEN_PUSH_RECORD)
        Logger2.info(
            TAG,
            "recordIdenticalPush openPushRecord $openPushRecord skipLink $skipLink"
        )
        if (openPushRecord && skipLink != null) {
            val uri = Uri.parse(skipLink)
            var uid: String
            if (uri?.host == Axis.getService(IUriService::class.java)?.getImChatHost()) {
                uid = uri.getQueryParameter("uid") ?: ""
                // Reuses the existing list or starts a new one; the id is appended without a
                // duplicate check.
                var list = mPushRecordMap[uid]
                if (list == null) {
                    list = ArrayList()
                }
                list.add(notificationId)
                mPushRecordMap[uid] = list
            } else if (uri?.host == Axis.getService(IUriService::class.java)?.getVistorHost()) {
                var list = mPushRecordMap[uri.host]
                if (list == null) {
                    list = ArrayList()
                }
                list.add(notificationId)
                mPushRecordMap[uri.host!!] = list
            }
        }
    }

    /**
     * 通知到达
     */
    override fun onNotificationArrived(
        msgId: Long,
        payload: ByteArray?,
        channelType: String?,
        context: Context?,
        action: Int
    ) {
        Logger2.info(
            TAG,
            "onNotificationArrived msgID = $msgId ${payload!!.toString(Charsets.UTF_8)}"
        )
        val info = JsonUtil.fromJson(payload.toString(Charsets.UTF_8), NotifyInfo::class.java)
        //没有跳转链接时取 MiddleStyleNotifyInfo 的跳转链接
        var skipLink = info?.skiplink
        if (TextUtils.isEmpty(skipLink)) {
            skipLink = JsonUtil.fromJson(payload.toString(Charsets.UTF_8), MiddleStyleNotifyInfo::class.java)?.yypushskiplink
        }
        // Nothing is posted here; the id comes from toNotificationId, as in showNotification, so
        // both paths share one id space.
        recordIdenticalPush(skipLink, toNotificationId(msgId))
    }

    /**
     * 用户点击通知消息
     */
    override fun onNotificationClicked(
        msgId: Long,
        payload: ByteArray?,
        channelType: String?,
        context: Context?,
        action: Int
    ) {
        Logger2.info(
            TAG,
            "onNotificationClicked msgID $msgId ," + payload!!.toString(Charsets.UTF_8)
        )
        // Passes the raw payload JSON on to the push service; if no service is registered, the
        // click is only logged.
        val pushService = Axis.getService<IPushService>(IPushService::class.java)
        pushService?.handlePushMessage(payload.toString(Charsets.UTF_8))
    }

    /**
     * 收到透传消息
     */
    override fun onPushMessageReceived(
        msgId: Long, payload: ByteArray?, channelType: String?, context: Context?, paths: MutableMap<String, String>?
    ) {
        Logger2.info(
            TAG,
            "onPushMessageReceived msgId = $msgId ," + "channelType = $channelType,${payload!!.toString(
                Charsets.UTF_8
            )} "
        )
        // This is the only caller of handleNotification, so only pass-through messages lead to a
        // locally built notification.
        handleNotification(msgId, payload, channelType, context)
    }

    /**
     * 收到离线的未读消息
     */
    override fun onPushUnreadMsgReceived(
        ctx: Context?,
        channelType: String?,
        unReadMsgjsonarray: JSONArray?
    ) {
        Logger2.info(
            TAG,
            "onPushUnreadMsgReceived，channelType = $channelType,msgJsonArray = $unReadMsgjsonarray"
        )
    }

    /**
     * Token 到达
     */
    override fun onTokenReceived(
        token: String?,
        payload: ByteArray?,
        action: Boolean,
        context: Context?
    ) {
        Logger2.info(TAG, "onTokenReceived()$token ${payload!!.toString(Charsets.UTF_8)}")
    }

    override fun onAppBindRes(result: Int, account: String?, ctx: Context?) {
        Logger2.info(TAG, "onAppBindRes()$result account $account")
    }

    override fun onAppUnbindRes(result: Int, account: String?, ctx: Context?) {
        Logger2.info(TAG, "onAppUnbindRes()$result account $account")
    }

    override fun onNotificationCancel(msgId: Long, payload: ByteArray?, channelType: String?, context: Context?) {
        Logger2.info(TAG, "onNotificationCancel msgID:$msgId,payload:$payload,channelType:$channelType,ctx:$context")
    }

    /**
     * Runs from the avatar load callback; a null context returns before anything is recorded or
     * posted.
     */
    private fun showNotification(context: Context?, info: NotifyInfo, msgId: Long, bitmap: Bitmap?) {
        if (context == null) return
        val intent = Intent(context, PushReceiverActivity::class.java)
        intent.putExtra(PushReceiverActivity.EXTRA_URI_KEY, info.skiplink)
        // The request code is msgId.toInt(), not the notification id, and FLAG_UPDATE_CURRENT
        // makes a later message with the same code overwrite the extras of the matching
        // PendingIntent.
        val pendingIntent = PendingIntent.getActivity(context, msgId.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The push fields come first, then the general ones, then fixed text; e.g. pushTitle ""
        // with title null gives the fixed text, while pushTitle "" with title "Hi" gives "Hi".
        val title = if (!TextUtils.isEmpty(info.pushTitle)) {
            info.pushTitle
        } else {
            info.title ?: "寻你"
        }
        val body = if (!TextUtils.isEmpty(info.pushtext)) {
            info.pushtext
        } else {
            info.desc ?: "寻你"
        }

        // With float-window permission and showPushSuspension, the message also goes to the in-app
        // float window and is posted at normal priority; a suspension notification without that
        // permission calls notifyUser and is posted at high priority; anything else is a normal
        // post. The float window gets pushTitle and pushtext, not the fallback title and body.
        val notification: Notification = if (FloatWindowParamManager.hasFloatPermission(context) && info.showPushSuspension) {
            Logger2.info(TAG, "handleNotificationArrivedMsg getNormalPriorityNotification")
            FloatWindowParamManager.disposeIMMessage(IMFloatWindowParam(info.pushAvatarUrl, info.pushTitle, info.pushtext, info.skiplink))
            buildNormalPriorityNotification(context, title, body, pendingIntent, bitmap)
        } else if (info.isSuspensionNotification && !FloatWindowParamManager.hasFloatPermission(context)) {
            Logger2.info(TAG, "handleNotificationArrivedMsg getHighPriorityNotification")
            Axis.getService(IMsgService::class.java)?.notifyUser()
            buildHighPriorityNotification(context, title, body, pendingIntent, bitmap)
        } else {
            Logger2.info(TAG, "handleNotificationArrivedMsg getNormalPriorityNotification else")
            buildNormalPriorityNotification(context, title, body, pendingIntent, bitmap)
        }
        // The id is recorded before notify, so it is already in the map by the time a tap can
        // reach clearIdenticalPush.
        val notifyId = toNotificationId(msgId)
        recordIdenticalPush(info.skiplink, notifyId)
        Logger2.info(TAG, "contenxt $context ${context is Activity}")
        NotificationManagerCompat.from(context).notify(notifyId, notification)
    }

    private fun buildHighPriorityNotification(ctx: Context, contentTitle: String?, contentText: String?
    , pendingIntent: PendingIntent, bitmap: Bitmap?): Notification {
        // On Android O and later the channel governs: it is created with high importance and no
        // sound, and creating it again with the same id keeps the importance it already has.
        // PRIORITY_MAX and setSound(null) apply to older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName: CharSequence = "重要消息1"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mPushChannel = NotificationChannel("重要消息1", channelName, importance)
            mPushChannel.setSound(null, null)
            val mNotificationManager = AppContextUtil.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(mPushChannel)
        }
        // The builder must use the id given to NotificationChannel, or on O and later the
        // notification would target a channel that does not exist.
        val notificationBuilder = NotificationCompat.Builder(ctx, "重要消息1")
                .setSmallIcon(iconRes)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setFullScreenIntent(null, true)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
        return notificationBuilder.build()
    }

    private fun buildNormalPriorityNotification(
        ctx: Context,
        contentTitle: String?,
        contentText: String?,
        pendingIntent: PendingIntent,
        bitmap: Bitmap?
    ): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder below uses the same string, which is passed here as both of the first
            // two arguments.
            NotificationHelper.createNotificationChannel2("普通消息", "普通消息", NotificationManager.IMPORTANCE_DEFAULT)
        }
        val notificationBuilder = NotificationCompat.Builder(ctx, "普通消息")
                .setSmallIcon(iconRes)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(bitmap)
        return notificationBuilder.build()
    }

    private fun handleNotification(msgId: Long, payload: ByteArray, channelType: String?, context: Context?) {
        // Returns without posting whenever BasicConfig.isLogEnabled is false; no other state is
        // checked here.
        if (!BasicConfig.isLogEnabled) {
            Logger2.error(TAG, "application is Frontground,push don't show")
            return
        }
        val info = JsonUtil.fromJson(payload.toString(Charsets.UTF_8), NotifyInfo::class.java)
        // If there is no link, the same payload is read as MiddleStyleNotifyInfo: its link, or the
        // literal "default link" when that is empty too, becomes skiplink, and its title and desc
        // replace pushTitle and pushtext, which showNotification prefers.
        if (info.skiplink.isNullOrEmpty()) {
            //没有跳转链接时改用 MiddleStyleNotifyInfo 的内容
            JsonUtil.fromJson(payload.toString(Charsets.UTF_8), MiddleStyleNotifyInfo::class.java).let {
                if (it.yypushskiplink.isNullOrEmpty()) {
                    info.skiplink = "default link"
                } else {
                    info.skiplink = it.yypushskiplink
                }
                info.pushTitle = it.title
                info.pushtext = it.desc
            }
        }
        Logger2.info(TAG, "handleNotificationArrivedMsg info;$info")
        // Appends a resize query asking the image server for 100 by 100, in line with the 100dp
        // load below.
        info.pushAvatarUrl = info.pushAvatarUrl + "?x-oss-process=image/resize,w_100,h_100"
        // 加载图片
        GlideUtilsKt.loadBitmap(
            context = context,
            url = info.pushAvatarUrl,
            width = 100.dp,
            height = 100.dp,
            listener = object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                // A cleared load posts nothing; only a failed or a successful load reaches
                // showNotification.
                override fun onLoadCleared(placeholder: Drawable?) {
                    Logger2.info(TAG, "handleNotificationArrivedMsg onLoadCleared")
                }

                // A failed avatar load still posts the notification, just without a large icon.
                override fun onLoadFailed() {
                    Logger2.info(TAG, "handleNotificationArrivedMsg onLoadFailed")
                    showNotification(context, info, msgId, null)
                }

                override fun onLoadSucceeded(bitmap: Bitmap?) {
                    showNotification(context, info, msgId, bitmap)
                }
            })
    }

    /**
     * Values at or above Int.MAX_VALUE are reduced modulo Int.MAX_VALUE, e.g. 2147483648 becomes 1
     * and Int.MAX_VALUE becomes 0; all other values go straight to toInt.
     */
    private fun toNotificationId(messageId: Long): Int {
        var msgId = messageId
        if (msgId >= Int.MAX_VALUE) {
            try {
                msgId %= Int.MAX_VALUE
            } catch (ignore: Exception) {
            }
        }

        return msgId.toInt()
    }

}
