package com.dorvarex.velsanor.im.data.remote

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import kotlin.jvm.internal.Ref.BooleanRef
import service.ServiceHub

private class AccountConfirmListener(private val hasClick: BooleanRef) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        hasClick.element = true
        ServiceHub.run {
            get(IWellato::class.java)?.sendEvent("30600", "0001", "1")
            get(IAccountService::class.java)?.run {
                // The cast throws if the top activity is not a FragmentActivity. By then the flag
                // is already set and the event sent.
                login(ActivityStack.getTopActivity() as FragmentActivity)
            }
        }
    }
}
