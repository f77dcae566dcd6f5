/*
 * Runs a 600-second countdown with one-second ticks and passes elapsed seconds to a TickCallback.
 * Once elapsed time reaches stopElapsed, it ends the countdown early and reports a timeout.
 */
package com.dorvarex.velsanor.mediaservice.audio

import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.mediaservice.api.TickCallback

class CountDownController : CountDownTask.Callback {

    private val totalSeconds = 60 * 10
    private val intervalMillis = 1000L
    private val timer = CountDownTask(totalSeconds, intervalMillis).apply {
        setCallback(this@CountDownController)
    }
    var callback: TickCallback? = null
    var stopElapsed = -1

    override fun countDown(count: Int, tag: String?) {
        // Example: count 590 gives elapsed 10.
        val elapsed = totalSeconds - count
        // -1 means there is no early stop; with stopElapsed 30 the timeout fires at count 570.
        if (stopElapsed != -1 && elapsed >= stopElapsed) {
            timer.remainingCount = 0
            countDownFinish(tag)
        } else {
            callback?.onTick(Math.max(elapsed, 0))
        }
    }

    override fun countDownStart(tag: String?) {

    }

    override fun countDownFinish(tag: String?) {
        callback?.isTimeout(true)
    }

    fun restart() {
        // This only detaches and releases the timer and does not start it again.
        timer.clearCallback()
        timer.release()
    }

    fun start() {
        timer.start()
    }

    fun cancel() {
        timer.reset()
    }

}
