/*
 * Runs tasks one at a time on a single thread with at most ten waiting; a further task is rejected
 * by the pool's default policy.
 */
package com.duowan.appupdatelib.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TaskExecutor {
    companion object {
        var executor : ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 5,
            TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(10))

        fun execute(runnable: Runnable) {
            executor.execute(runnable);
        }
    }
}
