/*
 * A (Boolean) -> Unit callback that finishes the activity through the component: at once when the
 * flag is false, or three seconds later when it is true.
 */
package com.duowan.voice.videochat.link

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler

/**
 * 关闭活动页
 */
internal class FinishAfterDelay(
        private val activity: FragmentActivity,
        private val component: LinkComponent
) : (Boolean) -> Unit {

    override fun invoke(isAlert: Boolean) {
        if (isAlert) {
            // The finish is posted on a LifecycleHandler built from the activity, so invoke
            // returns before the activity finishes.
            LifecycleHandler(activity).postDelayed({
                                                       component.finishActivity()
                                                   }, 3000L)
        } else {
            component.finishActivity()
        }
    }
}
