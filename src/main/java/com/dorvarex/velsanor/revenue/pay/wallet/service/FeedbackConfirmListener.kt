/*
 * Dialog confirm listener that calls toKefu on the IFeedbackLogService from Axis with the held
 * activity, and does nothing if that service is not registered.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import tv.athena.core.axis.Axis

class FeedbackConfirmListener(private val activity: Activity): CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        Axis.getService(IFeedbackLogService::class.java)?.toKefu(activity)
    }
}
