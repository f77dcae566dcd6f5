/*
 * A dialog confirm handler that opens feedback by looking up IFeedbackLogService through Axis and
 * passing it the activity and 0; nothing happens if either one is null.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import tv.athena.core.axis.Axis

class FeedbackConfirmListener(private val activity: Activity?) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        activity?.run {
            Axis.getService(IFeedbackLogService::class.java)?.toFeedback(this, 0)
        }
    }

}
