/*
 * Callback that closes the loading dialog for the given activity.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper

internal class PayForTargetPriceDismiss(private val activity: Activity) : Function0<Unit> {
    override fun invoke() {
        // Skipped once the activity is finishing or destroyed, so no dialog work is done on a dead
        // window.
        if (!activity.isFinishing && !activity.isDestroyed) {
            LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        }
    }
}
