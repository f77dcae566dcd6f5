/*
 * Replaces the default uncaught-exception handler with one that matches each crash against
 * RescueStore's rescue list. It carries state across restarts through two marker files in the
 * cache directory. A matched crash may exit after saving its reason, or be swallowed and
 * optionally keep the looper running; other crashes reach the previous handler. On a later init,
 * the rescue marker launches RescueActivity and exits, while the crash_ marker triggers one
 * report.
 */
package com.dorvarex.velsanor.framework.protect

import android.content.Intent
import android.os.Looper
import app.log3.Logger2
import tv.athena.util.AppContextUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.system.exitProcess

object JavaCrashRescue {

    private const val TAG = "JavaCrashRescue"

    private var rescueBlock: (String) -> Unit = {}
    private var reportBlock: (String) -> Unit = {}
    /**
     * getAndIncrement returns 0 first, so the 12th crash reaching the threshold check is the first
     * above 10.
     */
    private val crashCount = AtomicLong()

    /**
     * When this file exists, init opens RescueActivity and exits the process.
     */
    private val tmpFile by lazy { File(AppContextUtil.getContext().cacheDir, "rescue") }
    /**
     * Left by an intercepted crash; the next init reports it once and then deletes it.
     */
    private val crashFile by lazy { File(AppContextUtil.getContext().cacheDir, "crash_") }

    private fun handleUncaught(handler: Thread.UncaughtExceptionHandler?, thread: Thread, Throwable: Throwable) {
        // An exception here yields null, which is treated like false and passes the crash on; only
        // true counts as intercepted.
        val bool = runCatching { handleException(thread, Throwable) }.getOrNull();
        if (bool != true) {
            handler?.uncaughtException(thread, Throwable)
        } else {
            createCrashFile()
        }
    }

    private val initialized = AtomicBoolean()

    fun init(reportBlock: (String) -> Unit, rescue: (String) -> Unit) {
        rescueBlock = rescue
        this.reportBlock = reportBlock
        // The callbacks are replaced on every call, but the marker checks and handler installation
        // run once per process.
        if (!initialized.getAndSet(true)) {
            runCatching {
                val exists = tmpFile.exists()
                "rescue:$exists"
                if (exists) {
                    val crashReason = RescueStore.getCrashReason()
                    // A null or empty saved reason still starts RescueActivity, only without an
                    // entry.
                    val rescue = crashReason.takeIf { it.isNullOrEmpty().not() }?.let {
                        findRescueByStack(it)
                    }
                    startRescueActivity(rescue)

                    // Ends the process right after the launch so normal startup stops; failures in
                    // this block are swallowed and init continues.
                    exitProcess(0)
                }
            }

            // Captured before replacement so that unmatched crashes still reach the previous
            // handler.
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

            Thread.setDefaultUncaughtExceptionHandler { t, th ->
                handleUncaught(defaultUncaughtExceptionHandler, t, th)
            }

            runCatching {
                if (crashFile.exists()) {
                    reportBlock("report")
                    crashFile.delete()
                }
            }
        }

        "config:${RescueStore.loadRescueListJson()}".let { Logger2.info(TAG, it) }

    }

    private fun createCrashFile() {
        runCatching {
            crashFile.createNewFile()
        }
    }

    /**
     * Walks from last to first, so later entries win; a saved "Foo.bar" matches an entry whose
     * stack is "a.Foo.bar".
     */
    private fun findRescueByStack(stack: String): RescueBean? {
        RescueStore.getRescueList().let { list ->
            list.listIterator(list.size).let {
                while (it.hasPrevious()) {
                    val rescueBean = it.previous()

                    val matcher = rescueBean.stack
                    if (matcher.isNullOrEmpty().not() && rescueBean.stack?.contains(stack) == true) {
                        return rescueBean
                    }
                }
            }
        }

        return null
    }

    /**
     * Walks from last to first. An entry matches when its stack occurs in throwable.toString() or
     * in one of the top 10 frames; for example, "NullPointerException" matches any NPE. A null
     * throwable never matches.
     */
    private fun findRescueByThrowable(throwable: Throwable?): RescueBean? {
        RescueStore.getRescueList().let { list ->
            list.listIterator(list.size).let {
                while (it.hasPrevious()) {
                    var findRescue = false
                    val rescueBean = it.previous()
                    val sit = throwable?.stackTrace?.iterator()

                    val matcher = rescueBean.stack
                    if (matcher.isNullOrEmpty().not()) {
                        if (throwable?.toString()?.contains(rescueBean.stack!!) != true) {
                            if (sit != null) {
                                // only the top frames of the stack trace are compared
                                var matchLen = 10
                                while (sit.hasNext() && matchLen > 0) {
                                    val stack = sit.next()
                                    if (stack.toString().contains(rescueBean.stack!!)) {
                                        findRescue = true
                                        break
                                    }
                                    matchLen--
                                }
                            }
                        } else {
                            findRescue = true
                        }
                    }
                    if (findRescue) {
                        return rescueBean
                    }
                }
            }
        }
        return null
    }

    private fun startRescueActivity(rescue: RescueBean?) {
        AppContextUtil.getContext().run {
            Intent(AppContextUtil.getContext(), RescueActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (rescue != null) {
                    it.putExtra("bean", rescue)
                }
                startActivity(it)
            }
        }
    }

    private fun handleException(thread: Thread?, e: Throwable?): Boolean {
        // runCatching is inline, so each return inside exits handleException directly; only a
        // thrown exception reaches onFailure, which retries with that exception.
        kotlin.runCatching {
            "handler:".let { Logger2.errorFormatWithThrowable(TAG, it, e) }
            val rescue = findRescueByThrowable(e)
            // Saves the reason and creates the rescue marker for the next init, then exits; if any
            // step throws, false passes the crash on.
            if (rescue?.rescue?.recoveryMode == true) {
                kotlin.runCatching {
                    RescueStore.setCrashReason(rescue.stack)
                    tmpFile.createNewFile()
                    savePreScript(rescue)
                    exitProcess(0)
                }
                return false
            }
            // Past the threshold the rescue marker is created as well, yet the crash still goes to
            // the previous handler.
            if (crashCount.getAndIncrement() > 10L) {
                tmpFile.createNewFile()
                savePreScript(rescue)
                return false
            }
            if (rescue?.intercept == true) {
                "intercept:$rescue"
                reportBlock("intercept:${e?.message}")
                // Looper.loop re-enters the message loop on the crashing thread, so true returns
                // only if that loop ends.
                if (rescue.loop == true && Looper.myLooper() != null) {
                    rescueBlock(e?.message ?: "crash")
                    Looper.loop()
                }
                return true
            }
            savePreScript(rescue)
            return false
        }.onFailure {
            return this.handleException(null, it)
        }
        return false
    }
    private fun savePreScript(rescue: RescueBean?) {
        RescueStore.logCmdResult(rescue?.preScript)
    }
}
