package com.dorvarex.velsanor.home.quick.view

import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato

/**
 * Reports the confirm click; nothing is sent when no IWellato service is registered.
 */
class Wellato514012ConfirmListener : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("514012", "0002", "2")
    }

}
