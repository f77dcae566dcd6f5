/*
 * Runs one shared Runnable on the main thread at a fixed rate, with the timing kept on a single
 * background scheduler thread and each tick handed to a main-looper Handler. Call setTask before
 * or between ticks, then startTimer; calling startTimer again replaces the running schedule.
 * release, which also runs when an observed lifecycle reaches ON_DESTROY, shuts the scheduler down
 * for good, so startTimer does nothing afterwards.
 */
package com.norvino.voicegroup.util.record

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TimerTaskManager : LifecycleObserver {

    /**
     * One scheduler thread per instance; it cannot be restarted after shutdown.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var handler = Handler(Looper.getMainLooper())
    private var future: ScheduledFuture<*>? = null
    private var task: Runnable? = null
    private var running = false
    fun setTask(task: Runnable?) {
        this.task = task
    }

    fun startTimer(delay: Long = 1000) {
        // Cancels any earlier schedule first, so repeated calls never stack two timers.
        cancelTask()
        if (!executor.isShutdown) {
            // The first tick comes 100 ms after the call, then one every delay ms; with delay
            // 1000, ticks fall at 100, 1100 and 2100 ms.
            future = executor.scheduleAtFixedRate({
                // The task is read on each tick, so setTask takes effect on the next tick, and a
                // null task makes ticks do nothing.
                task?.let {
                    running = true
                    handler.post(it)
                }
            }, 100, delay, TimeUnit.MILLISECONDS)
        }
    }

    fun release() {
        cancelTask()
        executor.shutdown()
        // Drops ticks that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    fun cancelTask() {
        // Passing false lets a tick already under way finish, and it may still post to the
        // handler.
        future?.cancel(false)
        running = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        release()
    }
}
