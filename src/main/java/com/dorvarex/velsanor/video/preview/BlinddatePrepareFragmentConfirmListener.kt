/*
 * On confirm of the bind-phone dialog, reports click code 1 and asks the account service to start
 * phone binding for the given activity, passing 1. If the service is absent, nothing is started.
 */
package com.dorvarex.velsanor.video.preview

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.login.IAccountService
import tv.athena.core.axis.Axis

class BlinddatePrepareFragmentConfirmListener internal constructor(private val activity: FragmentActivity): CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        //点击弹框的确定
        BindPhoneDialogReport.reportClick(1)
        val accountService = Axis.getService(IAccountService::class.java)
        accountService?.bindPhoneSkipCheck(activity, 1)
    }
}
