/*
 * Records whether privacy-sensitive reads were allowed and expires cached data. recordPermission
 * uses PrivacyGate.enabled to choose a path: the grant path only notifies the optional hook
 * callback, while the ungrant path also appends the name to a shared buffer that logUngrantWarning
 * prints later. checkValidity acts at most once per process. On its first call it stamps a save
 * time in PrivacyStorage.PrefsStore. Once more than the given number of days has passed, it clears
 * the stored network keys and starts database purges on a lazily created background scope.
 */
package com.lorranex.meta.privacy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.taltaro.meta.privacy.callback.HookCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object PrivacyHelper {
    /**
     * StringBuffer methods are synchronized, so concurrent appends from recordUnGrant do not
     * corrupt the buffer.
     */
    val ungrantLog = StringBuffer()
    /**
     * Yields false while PrivacyGate.context is still null.
     */
    fun hasReadPhoneState() = PrivacyGate.context?.isPermissionGranted(Manifest.permission.READ_PHONE_STATE) ?: false

    var hookCallback: HookCallback? = null

    fun Context.isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun recordPermission(name: String) {
        if (PrivacyGate.debugEnabled) {
            // debug message is built but not emitted
            "$name isGrant=${PrivacyGate.enabled}"
        }
        if (PrivacyGate.enabled) {
            recordGrant(name)
        } else {
            recordUnGrant(name)
        }
    }

    var validityChecked = false
    fun checkValidity(validityDayCount: Long) {
        // A zero day count turns expiry off. The flag is set before prefs are read, so a second
        // call does nothing even if the first found no stamp.
        if (validityChecked || validityDayCount == 0L) {
            return
        }
        validityChecked = true
        val lastSavedTime = PrivacyStorage.PrefsStore.getLong("privacy_last_save_time")
        // getLong gives null when prefs are not configured and 0 when the key is absent; either
        // case starts a new window at the current time.
        if (lastSavedTime == null || lastSavedTime == 0L) {
            PrivacyStorage.PrefsStore.putLong("privacy_last_save_time", System.currentTimeMillis())
        } else {
            val current = System.currentTimeMillis()
            // Example: with 7 days the limit is 604,800,000 ms, so a stamp 8 days old triggers the
            // purge and a new stamp.
            if ((current - lastSavedTime) > 24L * 60 * 60 * 1000 * validityDayCount) {
                PrivacyStorage.PrefsStore.putLong("privacy_last_save_time", current)
                PrivacyStorage.PrefsStore.removeKeys("getIpAddress", "getBSSID", "getSSID")
                // getDao returns null until the database has been built, which turns each delete
                // into a no-op.
                getScope().launch {
                    PrivacyStorage.PrivacyDatabaseHolder.getDao()?.deleteAllDhcp()
                    PrivacyStorage.PrivacyDatabaseHolder.getDao()?.deleteAllApplicationInfo()
                    PrivacyStorage.PrivacyDatabaseHolder.getDao()?.deleteAllPackageInfo()
                    PrivacyStorage.PrivacyDatabaseHolder.getDao()?.deleteAllResolveInfo()
                }
            }
        }
    }

    fun logUngrantWarning(context: Context?) {
        val current = ungrantLog.toString()
        // Nothing is logged until a denial has been recorded. The buffer is never cleared, so
        // later calls repeat earlier entries.
        if (current.isNotBlank()) {
            Log.e("PrivacyFix", "warning!!! $ungrantLog")
        }
    }

    fun recordUnGrant(p: String) {
        ungrantLog.append(p + "\n")
        if (PrivacyGate.debugEnabled) {
            // In debug mode the stack trace shows which caller triggered the denied access.
            Exception("PrivacyFix dumpUnGrant $p").printStackTrace()
        }
        hookCallback?.onUnGrant(p)
    }

    fun recordGrant(p: String) {
        hookCallback?.onGrant(p)
    }

    fun logValueRead(name: String, msg: String, result: Any?) {
        // message is built but not emitted
        "$name read from $msg value=$result"
    }

    /**
     * SupervisorJob stops one failing purge from cancelling the whole scope; the scope is only
     * created on the first call to getScope.
     */
    private val scope = lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    fun getScope() = scope.value
}
