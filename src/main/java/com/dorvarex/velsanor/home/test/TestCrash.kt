/*
 * Triggers deliberate failures: start initialises RescueStore, then throws SQLiteDiskIOException
 * uncaught on a new thread; a runnable counts ticks each second and divides by zero on every
 * fifth.
 */
package com.dorvarex.velsanor.home.test

import android.content.Intent
import android.database.sqlite.SQLiteDiskIOException
import android.os.Handler
import android.os.Looper
import com.dorvarex.velsanor.framework.protect.RescueStore
import java.util.LinkedList

object TestCrash {

    val leakedBuffers = LinkedList<ByteArray>()
    private var crashCount: Int = 0
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    private val counterRunnable = object : Runnable {
        override fun run() {
            ++crashCount
            "count:" + crashCount
            // Queued before the check, so the next tick stays scheduled even when this run throws.
            handler.postDelayed(this, 1000)
            if (crashCount % 5 == 0) {
                val i = 1 / 0
            }
        }
    }

    fun start(intent: Intent) {
        RescueStore.init()

        Thread {
            throwDiskIoError()
        }.start()
    }

    private fun throwDiskIoError(): Nothing {
        throw SQLiteDiskIOException("xxxx")
    }
}
