/*
 * Forwards activity lifecycle events to the shared HomeRepository instance. A resume records the
 * activity and refreshes its page, while starts and stops keep a shared count of started
 * activities.
 */
package com.dorvarex.velsanor.home.data.source

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        HomeRepository.instance.recordResumedActivity(activity)
        HomeRepository.instance.refreshActivityPage(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        val repo = HomeRepository.instance
        repo.startedActivityCount++
        // The first started activity means the app came to the foreground
        if (repo.startedActivityCount == 1) {
            repo.onAppEnteredForeground(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(p0: Activity) {
        // Undoes the increment in onActivityStarted, so after the last stop the count is back to 0
        // and the next start triggers the foreground call again.
        HomeRepository.instance.startedActivityCount--
    }
}
