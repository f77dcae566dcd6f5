/*
 * Handles the dialog's cancel button. It marks the click flag, sends the same event as confirm
 * with a different last value, and opens the CaldeTor page from the top activity.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref.BooleanRef
import tv.athena.core.axis.Axis

private class CaldeTorCancelListener(private val hasClick: BooleanRef) : CommonDialog.Builder.OnCancelListener {
    override fun onCancel() {
        // This is set before reporting so that the no-click check stays silent.
        hasClick.element = true
        Axis.run {
            getService(IWellato::class.java)?.sendEvent("30600", "0001", "2")
            getService(ICaldeTorService::class.java)?.run {
                toCaldeTorPage(ActivityStack.getTopActivity(), ICaldeTorService.From.ME)
            }
        }
    }
}
