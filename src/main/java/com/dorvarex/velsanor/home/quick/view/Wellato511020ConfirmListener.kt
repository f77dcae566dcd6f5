package com.dorvarex.velsanor.home.quick.view

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato

class Wellato511020ConfirmListener : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // The event is silently skipped if the IWellato service lookup returns null.
        Axis.getService(IWellato::class.java)
            ?.sendEvent("511020", "0002", "1")
    }

}
