/*
 * Tracks whether a keep-alive foreground service should be on for one registered room activity,
 * with all state shared in the companion object. registerActivity replaces any earlier activity by
 * unregistering it first, then attaches a lifecycle observer that only logs and starts the
 * service; background and foreground events then start or cancel it. Start and cancel only log and
 * set serviceStarted inside a coroutine on Dispatchers.Default in the activity's lifecycleScope,
 * so the flag changes after the call returns.
 */
package com.duowan.voice.room

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding

/**
 * 直播间保活：根据应用前后台切换启动或取消前台服务
 */
class KeepAliveRoom {

    companion object {
        private val requestCodeCounter = AtomicInteger(1000000)

        private val TAG = "KeepAliveRoom"

        /**
         * Held weakly so a finished activity is not kept alive; event handling, cancel and
         * unregister do nothing once it is cleared or collected.
         */
        private var activityRef = WeakReference<FragmentActivity?>(null)

        private var lifecycleObserver: LifecycleEventObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                Log.i(tag(), "${name()} onStateChanged: $event")
            }
        }

        private var serviceStarted = false

        // 服务运行情况
        fun isServiceRunning(): Boolean {
            return serviceStarted
        }

        @MessageBinding
        fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
            // Events are dropped when no activity is held or the held one is already destroyed.
            activityRef.get()?.let { activity ->
                if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    return
                }
                if (!event.isBackground) {
                    cancelForegroundService()
                } else {
                    startForegroundService(activity)
                }
            }
        }

        fun registerActivity(activity: FragmentActivity) {
            // 先取消之前Activity的观察者
            activityRef.get()?.let {
                unregisterActivity()
            }

            activityRef = WeakReference(activity)

            activity.lifecycle.addObserver(lifecycleObserver)

            startForegroundService(activity)
        }

        fun unregisterActivity() {
            activityRef.get()?.let {
                it.lifecycle.removeObserver(lifecycleObserver)

                // 停止前台服务
                cancelForegroundService()

                // Cleared only after cancelForegroundService, because cancel reaches the
                // activity's scope through this reference.
                activityRef.clear()
            }
        }

        fun startForegroundService(activity: FragmentActivity) {
            activity.lifecycleScope.launch(Dispatchers.Default) {
                Log.i(tag(), "startForegroundService: ${activity.javaClass.simpleName}")
                serviceStarted = true
            }
        }

        fun cancelForegroundService() {
            // Does nothing if no activity is held, and a scope already cancelled by destroy never
            // runs this block.
            activityRef.get()?.lifecycleScope?.launch(Dispatchers.Default) {
                Log.i(tag(), "cancelForegroundService: ${name()}")
                serviceStarted = false
            }
        }

        fun onAppForeground() {
            // Cancels only when the flag says the service is on.
            if (serviceStarted) {
                cancelForegroundService()
            }
        }

        private fun tag(): String {
            return TAG
        }

        private fun name(): String {
            return activityRef.get()?.javaClass?.simpleName ?: ""
        }
    }
}
