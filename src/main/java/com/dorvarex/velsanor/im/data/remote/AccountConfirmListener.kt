/*
 * Handles the dialog's confirm button. It marks the click flag, reports an analytics event through
 * IWellato and opens the login screen from the top activity.
 */
package com.dorvarex.velsanor.im.data.remote

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.ILoginService
import kotlin.jvm.internal.Ref.BooleanRef
import tv.athena.core.axis.Axis

private class AccountConfirmListener(private val hasClick: BooleanRef) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // This is set before anything else so that a later no-click check sees that a button was
        // pressed.
        hasClick.element = true
        Axis.run {
            getService(IWellato::class.java)?.sendEvent("30600", "0001", "1")
            getService(ILoginService::class.java)?.run {
                // The top activity must be a FragmentActivity; otherwise this cast throws.
                toLoginActivity(ActivityStack.getTopActivity() as FragmentActivity)
            }
        }
    }
}
