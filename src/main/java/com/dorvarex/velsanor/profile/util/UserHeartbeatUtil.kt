package com.dorvarex.velsanor.profile.util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.u69b5
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.repository.UserRepository
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.network
import tv.athena.auth.api.event.LogoutMessage
import tv.athena.auth.api.event.LoginSuccessMessage
import tv.athena.core.sly.SlyBus
import tv.athena.klog.api.KLog
import java.util.concurrent.TimeUnit

/**
 * Holds the send-heartbeat timer plus the pcid sync clock, and reacts to login and logout once
 * register() has subscribed it to SlyBus.
 */
object UserHeartbeatUtil {
    var sid = 0L
    /**
     * Set when the object loads, so the first pcid sync waits one full configured interval and not
     * just the first tick.
     */
    var lastSyncPcidTime = System.currentTimeMillis()
    private var heartbeatDisposable: Disposable? = null
    fun register() {
        SlyBus.subscribe(this)
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: LoginSuccessMessage) {
        KLog.info("UserHeartbeatUtil", "onLoginSuccessEvent(), uid:" + event.uid)
        startHeartbeat()
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutMessage) {
        KLog.info("UserHeartbeatUtil", "onLogoutEvent()")
        stopHeartbeat()
    }

    fun stopHeartbeat() {
        if(heartbeatDisposable != null && !heartbeatDisposable!!.isDisposed) {
            heartbeatDisposable?.dispose()
            KLog.info("UserHeartbeatUtil", "stopUserHeartBeat(), sid is: " + sid)
        }
    }

    fun startHeartbeat() {
        // Stopping first means a repeated login never leaves two timers sending heartbeats.
        stopHeartbeat()
        // A zero initial delay sends the first heartbeat at once, then one every minute.
        heartbeatDisposable = u69b5
                .interval(0,1,TimeUnit.MINUTES)
                .忆(Schedulers.Ϡ())
                .Ϡ(AndroidSchedulers.mainThread())
                .Ϡ(Consumer<Long> { _ ->
                    KLog.info("UserHeartbeatUtil", "startUserHeartBeeat(), sid is: " + sid)
                    UserRepository.sendHeartbeat(sid)

                    // 超过配置的间隔后同步一次 pcid
                    if (System.currentTimeMillis() - lastSyncPcidTime > AppConfigV2.getLong(AppConfigKey.SYNC_PCID_TIME_INTERVAL) * 60 * 1000) {
                        KLog.info("UserHeartbeatUtil", "lastSyncPcidTime$lastSyncPcidTime")
                        // The clock is reset before the sync call, so the next sync waits a full
                        // interval from now. The interval setting is in minutes: 30 gives 30 × 60
                        // × 1000 = 1,800,000 ms.
                        lastSyncPcidTime = System.currentTimeMillis()
                        network.syncPcid("YOUR_APP_ID")
                    }
                })
    }
}
