/*
 * Keeps a repeating alarm that broadcasts the refresh-config action to RefreshConfigReceiver.
 * ensureStarted starts setup once per instance. Setup runs a second later in a coroutine task and
 * sets the alarm. It then listens for refresh_interval_time changes, rescheduling with the new
 * interval read from AppConfig.
 */
package tv.athena.config.manager.trigger

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import app.log3.Logger2

import tv.athena.config.manager.AppConfig
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.util.AppContextUtil
import tv.athena.util.TimeHelper
import tv.athena.util.taskexecutor.CoroutinesTask

class RefreshConfigTimer {

    private var initialized = false
    private val requestCode = 11112222

    @SuppressLint("CheckResult")
    fun startAsyncInit() {
        CoroutinesTask {
            scheduleAlarm()
            registerKeyListener()
        }.runDelay(1000)
    }

    fun ensureStarted() {
        if (!initialized) {
            initialized = true
            startAsyncInit()
        }
    }

    private fun registerKeyListener() = Logger2.infoFormat("AppConfig", "register Key %s Changed Event! ", "refresh_interval_time").also {
        AppConfig.registerKeyCallBack("refresh_interval_time", object : ConfigKeyChangedCallBack {
            override fun keyChanged(key: String) {
                Logger2.infoFormat("AppConfig", "Key %s Changed! ", "refresh_interval_time")
                scheduleAlarm()
            }
        })
    }

    private fun setRepeatingAlarm(context: Context) {
        Logger2.info("AppConfig", "set repeating refresh config Alarm  ")
        val intent = Intent(RefreshConfigReceiver.ACTION_REFRESH_CONFIG)
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The stored value is multiplied by 1000, so it is treated as seconds; for example, 3600
        // gives a 3,600,000 ms repeat period.
        val triggerAtMillis = AppConfig.getLong("refresh_interval_time", TimeHelper.Seconds.value(6)) * 1000
        // Cancelling any alarm with the same PendingIntent first means a reschedule replaces the
        // old alarm instead of adding one.
        mgr.cancel(pendingIntent)
        // The first fire is immediate, and RTC alarms do not wake a sleeping device.
        mgr.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), triggerAtMillis, pendingIntent)
    }

    /**
     * Does nothing when the application context is not yet set.
     */
    private fun scheduleAlarm() = AppContextUtil.appContext?.let(this@RefreshConfigTimer::setRepeatingAlarm)
}
