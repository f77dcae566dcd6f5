/*
 * Behaves the same as FeedbackConfirmListener: on dialog confirm it passes the held activity to
 * IFeedbackLogService.toKefu, and skips the call if Axis has no such service.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import tv.athena.core.axis.Axis

class FeedbackConfirmListener2 (private val activity: Activity): CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        Axis.getService(IFeedbackLogService::class.java)?.toKefu(activity)
    }
}
