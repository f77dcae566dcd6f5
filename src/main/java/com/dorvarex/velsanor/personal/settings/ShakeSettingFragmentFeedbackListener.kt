/*
 * Reports log upload status from the feedback service. Any failure shows an error toast whatever
 * the reason, progress values are only logged, and completion is logged and then followed by a
 * submit-tip toast.
 */
package com.dorvarex.velsanor.personal.settings

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.personal.R
import tv.athena.feedback.api.FeedbackData

/**
 * FeedbackStatusListener
 */
private class ShakeSettingFragmentFeedbackListener: FeedbackData.FeedbackStatusListener {
        override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
            ToastWrapUtil.showToastResId(R.string.im_feedback_error)
        }

        override fun onProgressChange(progress: Int) {
            Logger2.info(ShakeSettingFragment.tag, "upload log progress: $progress")
        }

        override fun onComplete() {
            Logger2.info(ShakeSettingFragment.tag, "upload log success")
            ToastWrapUtil.showToastResId(R.string.feedback_submit_tip)
        }
    }
