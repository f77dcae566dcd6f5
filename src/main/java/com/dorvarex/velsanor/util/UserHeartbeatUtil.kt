/*
 * Keeps a once-a-minute heartbeat running while a user is logged in, and reports whether they
 * recently touched certain screens. register subscribes the object to login and logout messages
 * and installs a touch listener. Login starts the loop and logout cancels it. Touch-downs on
 * listed activities update lastActiveTime, which isActive compares against a per-gender window in
 * minutes. Each tick of the IO loop may send the heartbeat with sid, resync pcid on a configured
 * interval, and log dispatcher pool info.
 */
package com.dorvarex.velsanor.util

import app.profile.info.isCurrentUserMale
import android.view.MotionEvent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ActiveInterval
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.ActivityDispatchTouchEventUtil
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.google.gson.Gson
import com.dorvarex.velsanor.framework.util.intervalCoroutines
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.repository.UserRepository
import com.google.gson.reflect.TypeToken
import events.LoginSuccessEvent
import events.LogoutEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import kotlin.time.DurationUnit

/** 用户活跃度心跳相关 */
object UserHeartbeatUtil {

    private const val TAG = "UserHeartbeatUtil"

    /**
     * Starts at 0, so the first tick always sends a heartbeat.
     */
    var lastHeartbeatTime = 0L
    //页面活跃时间
    var lastActiveTime = 0L

    //pcid同步时间
    var lastPcidSyncTime = System.currentTimeMillis()

    /**
     * Parsed once, on the first touch, from a JSON string array in config; if parsing throws, the
     * list stays empty and no activity counts as active.
     */
    private val judgeActiveActivities: ArrayList<String> by lazy {
        var list = arrayListOf<String>()
        try {
            val value = AppConfigV2.getString(AppConfigKey.JUDGE_ACTIVITY)
            val type = object : TypeToken<java.util.ArrayList<String>>() {}.type
            list = Gson().fromJson<ArrayList<String>>(value, type)
        } catch (e: Exception) {
        }
        return@lazy list
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        Logger2.info(TAG, "onLoginSuccessEvent(), uid:${event.uid}")
        startUserHeartBeat()
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        Logger2.info(TAG, "onLogoutEvent()")
        stopUserHeartBeat()
    }

    private var heartbeatJob : Job? = null

    /**
     * Cancels any running job first, so a repeated login does not leave two loops ticking.
     */
    fun startUserHeartBeat() {
        stopUserHeartBeat()
        heartbeatJob = GlobalScope.launch(Dispatchers.IO){
            intervalCoroutines(1L, DurationUnit.MINUTES).onStart {
                Logger2.info(TAG, "startUserHeartBeat job start.")
            }.onEach {
                // With one-minute ticks this guard normally passes; it only skips a send when
                // another call set lastHeartbeatTime under 40 s ago. The flag sent is the negation
                // of isActive.
                if (System.currentTimeMillis() - lastHeartbeatTime > 40 * 1000) {
                    lastHeartbeatTime = System.currentTimeMillis()
                    UserRepository.sendUserHeartbeat(sid, !isActive())
                    Logger2.info(TAG, "startUserHeartBeat(), sid is: $sid active :${isActive()}")
                }
                //按配置的间隔同步pcid
                if (System.currentTimeMillis() - lastPcidSyncTime > AppConfigV2.getInt(AppConfigKey.SYNC_PCID_TIME_INTERVAL) * 60 * 1000) {
                    // The configured interval is in minutes, so 30 gives 1,800,000 ms.
                    // lastPcidSyncTime starts when the object initialises, so the first sync waits
                    // a full interval.
                    Logger2.info(TAG, "lastSyncPcidTime$lastPcidSyncTime")
                    lastPcidSyncTime = System.currentTimeMillis()
                    //同步pcid
                    Auth.syncPcid2("your_app_id")
                }
                DispatcherManager.printPoolInfo()
            }.onCompletion {
                Logger2.info(TAG, "startUserHeartBeat job stopped/cancelled.")
            }.launchIn(this)
        }
    }

    private fun getActiveInterval(): Int {
        return if (isCurrentUserMale()) activeInterval.male else activeInterval.female
    }

    /**
     * Loaded once; falls back to 3 minutes for both genders when config has no entry.
     */
    private val activeInterval: ActiveInterval by lazy {
        AppConfigV2.get(AppConfigKey.ACTIVE_INTERVAL, ActiveInterval::class.java) ?: ActiveInterval(3,3)
    }

    /**
     * Sent with every heartbeat, and stays 0 until something assigns it.
     */
    var sid: Long = 0

    /**
     * The login and logout handlers and touch tracking only take effect after this runs.
     */
    fun register() {
        Sly.subscribe(this)

        ActivityDispatchTouchEventUtil.listeners.add(object: ActivityDispatchTouchEventUtil.ActivityDispatchTouchListen{
            override fun dispatchTouchEvent(activityName: String, event: MotionEvent?) {
                if(event?.action == MotionEvent.ACTION_DOWN){
                    onActivityTouched(activityName)
                }
            }
        })
    }

    private fun onActivityTouched(activityName:String){
        // Only the part before the first dot is matched, so "MainActivity.Sub" checks
        // "MainActivity".
        activityName.split(".").firstOrNull()?.let {
            if(judgeActiveActivities.contains(it)){
                lastActiveTime = System.currentTimeMillis()
            }
        }
    }

    private fun isActive(): Boolean {
        Logger2.info(TAG, "getActiveInterval : ${getActiveInterval()}")
        // With an interval of 3, the window is 180,000 ms: a touch 2 minutes ago counts as active,
        // and one 4 minutes ago does not. A lastActiveTime of 0 means never active.
        return (System.currentTimeMillis() - (lastActiveTime)) < getActiveInterval() * 60 * 1000
    }

    fun stopUserHeartBeat() {
        // Cancels only when the job reports itself still active.
        if (heartbeatJob?.isActive.isTrue()) {
            Logger2.info(TAG, "stopUserHeartBeat")
            heartbeatJob?.cancel()
        }
    }


}
