/*
 * Passes each activity result to registered callbacks in the order they were added and stops at
 * the first that returns true; false means none took it. onDestroy notifies every callback, then
 * empties the list.
 */
package app.activityresult

import android.content.Intent

import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.core.interceptor.ActivityResultInterceptor

class ActivityResultDispatcher : ActivityResultInterceptor {

    private val callbacks = mutableListOf<ActivityResultCallback>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbacks.forEach {
            // A null data becomes a new empty Intent, so callbacks never receive null.
            if (it.onActivityResult(requestCode, resultCode, data ?: Intent())) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        callbacks.forEach {
            it.onDestroy()
        }
        callbacks.clear()
    }

    override fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        // Duplicate registrations are ignored, so each callback runs once per result.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }
}
