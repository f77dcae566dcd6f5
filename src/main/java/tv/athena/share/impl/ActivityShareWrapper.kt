/*
 * Adapts an AeFragmentActivity to IShareActivity, so share-side result-callback registration goes
 * to the activity's registerActivityResultCallback.
 */
package tv.athena.share.impl

import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.share.api.IShareActivity

internal class ActivityShareWrapper(private val activity: AeFragmentActivity) : IShareActivity {

    override fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        activity.registerActivityResultCallback(callback)
    }
}
