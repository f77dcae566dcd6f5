/*
 * Confirming the dialog sets the fragment's pendingReload flag and then opens the certification
 * page through the Axis service; nothing opens if that lookup returns null.
 */
package com.dorvarex.velsanor.home.quick.view

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog

class CertificationConfirmListener(val fragment: QuickMatchSubFragment) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        fragment.pendingReload = true
        Axis.getService(ICertificationService::class.java)
            ?.toCertificationPage(fragment.activity)
    }

}
