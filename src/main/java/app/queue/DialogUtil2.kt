/*
 * Provides a log tag and a check that an Activity exists and is neither finishing nor destroyed,
 * where null counts as not alive.
 */
package app.queue

import android.app.Activity

object DialogUtil2 {
    val tag: String = "VDialog"

    fun isActivityAlive(activity: Activity?): Boolean {
        activity ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }
}
