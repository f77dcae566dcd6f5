package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

class ConfirmInfoActivityConfirmListener : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // Only sends a stats event; nothing happens if no IWellato service is available.
        Axis.getService(IWellato::class.java)?.sendEvent("20204", "0005", "2", "1")
    }
}
