/*
 * Holds the global privacy switch and its settings. Calling setup with true stores the context and
 * debug flag, configures the database holder and prefs store, then checks validity with the
 * current interval.
 */
package com.lorranex.meta.privacy

import android.content.Context

object PrivacyGate {
    @Volatile
    var enabled: Boolean = false
    var debugEnabled = false
    var interval: Long = 0
    var context: Context? = null
    fun setup(enable: Boolean, context: Context?, debugEnabled: Boolean = false) {
        if (enable) {
            this.context = context;
            this.debugEnabled = debugEnabled;
            PrivacyStorage.PrivacyDatabaseHolder.configure(context, debugEnabled);
            PrivacyStorage.PrefsStore.configure(context, debugEnabled);
            PrivacyHelper.checkValidity(interval);
            if (this.debugEnabled) {
                PrivacyHelper.logUngrantWarning(context)
            }
        }
        // Written last and even when disabled, so setup(false) turns the gate off without touching
        // storage.
        this.enabled = enable
    }
}
