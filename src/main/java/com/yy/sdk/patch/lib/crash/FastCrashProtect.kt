/*
 * Acts as an uncaught-exception handler. In the main process, with a Tinker patch loaded, it
 * counts crashes that happen within five seconds of application start, keeping a separate count
 * for each patch version in the "tinker_share_config" preferences. When the count reaches three,
 * it cleans the patch. Each exception is then passed on to the handler that was the default when
 * this object was built.
 */
package com.yy.sdk.patch.lib.crash

import android.content.Context
import android.os.SystemClock

import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.yy.sdk.patch.lib.util.Utils
import com.yy.sdk.patch.util.PatchLogger

/**
 * 处理补丁导致的fastCrash
 */
class FastCrashProtect(private val application: ApplicationLike) : Thread.UncaughtExceptionHandler {

    private var lastExpHandler: Thread.UncaughtExceptionHandler? = null

    init {

        // The handler is captured only once, at construction. If it was null, the exception goes
        // no further than this class.
        lastExpHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if(Utils.isMainProcess(application.application) && TinkerApplicationHelper.isTinkerLoadSuccess(application)){
            handleFastCrash()
        }
        // This runs whether or not the crash was counted, so the earlier handler still receives
        // every exception.
        lastExpHandler?.uncaughtException(t, e)
    }

    private fun handleFastCrash():Boolean {
        PatchLogger.error(
            TAG,
            "--handleFastCrash--"
        )
        // Only crashes within 5000 ms of start are counted; a crash at 7000 ms leaves the stored
        // count unchanged.
        if (SystemClock.elapsedRealtime() - application.applicationStartElapsedTime < FAST_CRASH_INTERVAL) {
            val version = TinkerApplicationHelper.getCurrentVersion(application)
            if (version.isNullOrEmpty()) {
                return false
            }
            val sharedPreferences = application.application.getSharedPreferences(
                "tinker_share_config", Context.MODE_PRIVATE
            )
            // Example: a stored 2 becomes 3, which meets MAX_FAST_CRASH_COUNT, so the patch is
            // cleaned and nothing is written. A stored 0 becomes 1, which commit() writes
            // synchronously before the process ends.
            var fastCrashCount = sharedPreferences.getInt(version, 0) + 1
            PatchLogger.error(
                TAG,
                "--handleFastCrash version = $version, fastCrashCount = $fastCrashCount--"
            )
            if (fastCrashCount >= MAX_FAST_CRASH_COUNT) {
                TinkerApplicationHelper.cleanPatch(application)
            } else {
                sharedPreferences.edit().putInt(version, fastCrashCount).commit()
            }
        }
        return true
    }
    companion object {
        private const val TAG = "patchsdk.FastCrashProtect"
        private const val FAST_CRASH_INTERVAL = 5000
        //连续快速崩溃达到此次数时清除补丁
        private const val MAX_FAST_CRASH_COUNT = 3
    }
}
