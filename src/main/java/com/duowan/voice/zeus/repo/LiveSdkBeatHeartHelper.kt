/*
 * Forwards process-wide foreground and background changes to the live SDK heartbeat repository,
 * passing true when the app becomes visible and false when it stops being visible.
 */
package com.duowan.voice.zeus.repo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import tv.athena.livesdk.LiveSdk

object LiveSdkBeatHeartHelper : LifecycleObserver {

    /**
     * A Kotlin object runs init on first access, so lifecycle events are only forwarded once some
     * code has touched this object.
     */
    init {
        // 当前观察者加入到生命周期管理中
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun appInForeground() {
        // app回到前台
        LiveSdk.heartBeatRepo.updateForegroundState(true, "")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun appOnBackground() {
        // app回到后台
        LiveSdk.heartBeatRepo.updateForegroundState(false, "")
    }

}
