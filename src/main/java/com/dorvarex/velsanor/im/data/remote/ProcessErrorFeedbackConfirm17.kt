/*
 * On confirm, calls toKefu on the feedback log service with the held activity and the error code
 * as type; this does nothing when no service is registered.
 */
package com.dorvarex.velsanor.im.data.remote

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.syroren.im.Error
import tv.athena.core.axis.Axis

internal class ProcessErrorFeedbackConfirm17(
    private val activity: Activity,
    private val err: Error
) : CommonDialog.Builder.OnConfirmListener {

    override fun onConfirm() {
        val iFeedbackLogService =
            Axis.getService(IFeedbackLogService::class.java)
        iFeedbackLogService?.toKefu(activity, type = err.code)
    }
}
