/*
 * Sends a heartbeat carrying sid once a minute while a user is logged in, and runs a pcid sync on
 * that same tick once enough time has passed. register() subscribes the object to Sly, so a login
 * success starts the timer and a logout stops it. startHeartbeat stops any running timer first, so
 * at most one interval subscription is live. Ticks are handled on the main thread, and
 * lastSyncPcidTime is the shared clock each tick compares against the configured interval.
 */
package com.dorvarex.velsanor.profile.util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.repository.UserRepository
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.network
import events.LogoutEvent as LogoutMessage
import events.LoginSuccessEvent as LoginSuccessMessage
import tv.athena.core.sly.Sly
import app.log3.Logger2
import java.util.concurrent.TimeUnit

/**
 * Holds the send-heartbeat timer plus the pcid sync clock, and reacts to login and logout once
 * register() has subscribed it to Sly.
 */
object UserHeartbeatUtil {
    var sid = 0L
    /**
     * Set when the object is initialised, so the first pcid sync waits a full interval after that
     * moment rather than happening on the first tick.
     */
    var lastSyncPcidTime = System.currentTimeMillis()
    private var heartbeatDisposable: Disposable? = null
    fun register() {
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onLoginSuccessEvent(event: LoginSuccessMessage) {
        Logger2.info("UserHeartbeatUtil", "onLoginSuccessEvent(), uid:" + event.uid)
        startHeartbeat()
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutMessage) {
        Logger2.info("UserHeartbeatUtil", "onLogoutEvent()")
        stopHeartbeat()
    }

    fun stopHeartbeat() {
        // The disposable is never cleared to null, so the isDisposed check is what stops a second
        // dispose and a second log line.
        if(heartbeatDisposable != null && !heartbeatDisposable!!.isDisposed) {
            heartbeatDisposable?.dispose()
            Logger2.info("UserHeartbeatUtil", "stopUserHeartBeat(), sid is: " + sid)
        }
    }

    fun startHeartbeat() {
        stopHeartbeat()
        // An initial delay of 0 makes the first heartbeat go out at once, then one every minute.
        // With a configured interval of 30, the limit is 30 * 60 * 1000 = 1,800,000 ms, so the
        // sync runs on the first tick after 30 minutes.
        heartbeatDisposable = Observable
                .interval(0,1,TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { _ ->
                    Logger2.info("UserHeartbeatUtil", "startUserHeartBeeat(), sid is: " + sid)
                    UserRepository.sendHeartbeat(sid)

                    // 超过配置的间隔后同步一次 pcid
                    if (System.currentTimeMillis() - lastSyncPcidTime > AppConfigV2.getLong(AppConfigKey.SYNC_PCID_TIME_INTERVAL) * 60 * 1000) {
                        Logger2.info("UserHeartbeatUtil", "lastSyncPcidTime$lastSyncPcidTime")
                        // Reset before syncing, so the next sync waits a whole interval counted
                        // from this tick.
                        lastSyncPcidTime = System.currentTimeMillis()
                        network.syncPcid("YOUR_APP_ID")
                    }
                })
    }
}
