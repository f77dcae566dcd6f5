/*
 * Opens the system notification settings for this app, registers notification channels and reports
 * whether notifications are allowed. Every method reads the app context from AppContextUtil, so
 * that context must be set before any call. The settings request first tries the per-app
 * notification screen and falls back to the app details screen if starting it throws. The enabled
 * check uses NotificationManagerCompat on N and newer and an AppOps lookup below that, and it
 * treats any error as enabled.
 */
package notification

import android.app.AppOpsManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.log3.Logger2
import com.lorranex.meta.privacy.fix.MethodInvokeFix
import com.lorranex.meta.privacy.fix.ReflectionHook
import tv.athena.util.AppContextUtil

/**
 * 通知相关的辅助类
 * 创建渠道等
 */
object NotificationHelper {

    private const val TAG = "NotificationUtils"
    /**
     * 打开应用的通知设置页
     */
    fun requestNotificationPermission() {
        Logger2.i(TAG, "requestNotificationPermission,-Build.VERSION:${Build.VERSION.SDK_INT}")

        val appContext: Context = AppContextUtil.getContext()
        val intent = Intent()
        // The flag is required because the activity is started from the application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // O and newer read the package from the provider extra key, while older systems read
            // app_package; both also get app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", appContext.packageName)
                intent.putExtra("app_uid", appContext.applicationInfo.uid)
            } else {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", appContext.packageName)
                intent.putExtra("app_uid", appContext.applicationInfo.uid)
            }
            appContext.startActivity(intent)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "requestNotificationPermission error,", e)
            e.printStackTrace();
            // The same intent is reused with its extras and NEW_TASK flag, and only the action and
            // package URI change; a throw here is not caught.
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", appContext.packageName, null)
            appContext.startActivity(intent)
        }
    }

    /**
     * 创建并注册渠道
     * @param channelId 渠道id
     * @param channelName 渠道名
     * @param importance 渠道重要性
     */
    fun createNotificationChannel2(channelId: String, channelName: String, importance: Int) {
        // Below O there are no channels, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance)
            // Only high-importance channels vibrate; the pattern in milliseconds waits 500,
            // vibrates 1000, waits 500 and vibrates 1000.
            if (importance == NotificationManager.IMPORTANCE_HIGH) {
                channel.enableVibration(true)
                channel.vibrationPattern = longArrayOf(500, 1000, 500, 1000)
            }
            val manager =
                AppContextUtil.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    fun isNotificationEnabled(): Boolean {
        val mContext: Context = AppContextUtil.getContext()
        var result = true
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat.from(mContext).areNotificationsEnabled()
        } else {
            // 低版本通过反射调用 AppOpsManager.checkOpNoThrow 判断，出错时视为已开启
            val mAppOps = mContext.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mApplicationInfo = mContext.applicationInfo
            val pkg = mContext.applicationContext.packageName
            val uid = mApplicationInfo.uid
            try {
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                // Looks up checkOpNoThrow(int, int, String) by name; a missing method or field
                // ends in the catch and yields true.
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    CHECK_OP_METHOD, *arrayOf<Class<*>>(
                        Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, String::class.java
                    )
                )
                val opPostNotificationValue = appOpsClass.getDeclaredField(OP_FIELD_NAME)
                // The op code is read through ReflectionHook, and the check itself is called
                // through MethodInvokeFix instead of plain reflection.
                val value = ReflectionHook.getFieldValue(opPostNotificationValue, Int::class.javaPrimitiveType!!) as Int
                (MethodInvokeFix.invoke(checkOpNoThrowMethod, mAppOps, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED)
            } catch (e: Exception) {
                Logger2.errorFormatWithThrowable(TAG, "checkNotificationEnable error,", e)
                true
            }
        }
        Logger2.i(TAG, "checkNotificationEnable:result = $result,-Build.VERSION:${Build.VERSION.SDK_INT}")
        return result
    }

    /**
     * These are the names used by the reflective AppOps lookup in isNotificationEnabled.
     */
    private const val CHECK_OP_METHOD = "checkOpNoThrow"
    private const val OP_FIELD_NAME = "OP_POST_NOTIFICATION"
}
