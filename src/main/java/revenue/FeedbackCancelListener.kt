/*
 * Cancel listener for a CommonDialog that opens the feedback page for the assigned activity,
 * passing the fixed value 2.
 */
package revenue

import android.app.Activity

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService

import tv.athena.core.axis.Axis

class FeedbackCancelListener: CommonDialog.Builder.OnCancelListener {

    @JvmField
    var activity: Activity? = null

    override fun onCancel() {
        // Does nothing when no activity has been assigned.
        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity ?: return, 2)
    }

}
