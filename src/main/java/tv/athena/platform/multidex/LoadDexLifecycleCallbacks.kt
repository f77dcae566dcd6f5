/*
 * Lifecycle callback that triggers LoadDexHelper.loadDex when an activity of the configured class
 * is created. Every other lifecycle event is ignored.
 */
package tv.athena.platform.multidex

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 *
 * 达到Target Activity时执行loadDex操作
 *
 */
class LoadDexLifecycleCallbacks(
    private val activityClass: Class<*>
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // The class check is exact: a subclass of activityClass does not match, because javaClass
        // returns the runtime class.
        if (activity != null && activity.javaClass == activityClass) {
            LoadDexHelper.loadDex(activity)
        }
    }

    override fun onActivityStarted(activity: Activity?) {}
    override fun onActivityResumed(activity: Activity?) {}
    override fun onActivityPaused(activity: Activity?) {}
    override fun onActivityStopped(activity: Activity?) {}
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity?) {}
}
