/*
 * On dialog confirm, passes BasicConfig's top activity that is not destroyed to
 * IFeedbackLogService.toKefu; if either the activity or the service is missing, nothing happens.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import tv.athena.core.axis.Axis

class FeedbackTopActivityConfirmListener: CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        BasicConfig.notDestroyedTopActivity?.let {
            Axis.getService(IFeedbackLogService::class.java)?.toKefu(it)
        }
    }
}
