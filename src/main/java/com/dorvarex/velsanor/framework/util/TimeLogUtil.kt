/*
 * Logs the time elapsed between checkpoints in debug builds. Each thread keeps its own TimeData,
 * so timings from different threads don't mix. Each logElapsed call measures from the previous
 * call on the same thread and adds that gap to a running total for the thread.
 */
package com.dorvarex.velsanor.framework.util

import tv.athena.util.AppContextUtil

object TimeLogUtil {
    private val timeDataHolder: ThreadLocal<TimeData> = ThreadLocal()
    private fun ensureTimeData() {
        if (timeDataHolder.get() == null) {
            timeDataHolder.set(TimeData())
        }
    }

    fun logDebug(msg: String) {
        // Messages are dropped unless the Logger2 log has been set.
        if (app.log3.Logger2.log != null) {
            app.log3.Logger2.info("TimeLogUtil", msg)
        }
    }

    fun logElapsed(msg: String) {
        // Outside debug builds this returns before any per-thread state is created.
        if (!AppContextUtil.isDebug) {
            return
        }
        ensureTimeData()
        // A startTime of 0 marks the first call on this thread. For example, calls at 1000 and
        // 1250 ms log needTime 250 and total 250.
        if (timeData.startTime > 0) {
            val diff = System.currentTimeMillis() - timeData.startTime
            timeData.totalTime = timeData.totalTime + diff
            logDebug("thread:" + Thread.currentThread() + ",total time:" + timeData.totalTime + ",(" + msg + ")-(" + timeData.lastMessage + ") needTime:" + diff)
        } else {
            logDebug("thread:" + Thread.currentThread() + ",start log,(" + msg + ") currentTime:" + System.currentTimeMillis())
        }
        timeData.startTime = System.currentTimeMillis()
        timeData.lastMessage = msg
    }

    private val timeData: TimeData
        /**
         * Non-null only after ensureTimeData has run on the current thread.
         */
        private get() = timeDataHolder.get()

    private class TimeData {
        var startTime: Long = 0
        var lastMessage: String = ""
        var totalTime: Long = 0
    }
}
