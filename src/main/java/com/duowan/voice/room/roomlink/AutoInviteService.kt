/*
 * Runs one delayed task on the main looper. Each schedule call drops any pending post and reposts
 * the same runnable one second later, so repeated calls push the run back. cancel removes it and
 * clears the field.
 */
package com.duowan.voice.room.roomlink

import android.os.Handler
import android.os.Looper

class AutoInviteService {

    private val tag = "AutoInviteService"

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    private var runnable: Runnable? = null

    private val delay: Long get() = 1000

    fun getRunnable(): Runnable {
        val r = Runnable {
            drive()
        }
        return r
    }

    private fun drive() {
    }


    fun isActive() = runnable != null


    fun schedule() {
        runnable?.let {
            mainHandler.removeCallbacks(it)
        }
        // Reusing the stored runnable lets later removeCallbacks calls match the instance that was
        // posted.
        runnable = runnable ?: getRunnable()
        runnable?.let {
            mainHandler.postDelayed(it, delay)
        }
    }

    fun cancel() {
        runnable?.let {
            mainHandler.removeCallbacks(it)
        }
        runnable = null
    }
}
