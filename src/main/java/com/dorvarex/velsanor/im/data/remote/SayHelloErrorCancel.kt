/*
 * Cancel handler for a dialog that has a button URL; it navigates nowhere, and its only possible
 * effect is an IWellato event.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

// Reports the cancel click only when the button links to the bind-phone page.
internal class SayHelloErrorCancel(
    private val btnUrl: String?
) : CommonDialog.Builder.OnCancelListener {

    override fun onCancel() {

        // A null btnUrl makes this comparison null rather than true, so no event is sent.
        if (btnUrl?.startsWith(
                Axis.getService(IUriService::class.java)
                    ?.bindPhoneValue ?: ""
            ) == true
        ) {
            Axis.getService(IWellato::class.java)
                ?.sendEvent("55003", "0001", "2")
        }
    }
}
