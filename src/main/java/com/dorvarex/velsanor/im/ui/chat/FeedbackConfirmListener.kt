package com.dorvarex.velsanor.im.ui.chat

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import servicehub.ServiceHub

class FeedbackConfirmListener(private val activity: Activity?) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // Nothing happens when the activity is null or no feedback service is registered.
        activity?.run {
            ServiceHub.getService(IFeedbackLogService::class.java)?.toFeedback(this, 0)
        }
    }

}
