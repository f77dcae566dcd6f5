/*
 * Reports a failed video resend as event "54001"/"0003", with an empty field and last value "2",
 * through IWellato when that service is registered.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

private object SendSuccessErrorWellatoStat : (com.syroren.im.Error) -> Unit {

    override fun invoke(it: com.syroren.im.Error) {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "2")
    }
}

/** Reports a resent video that failed. */
internal val onSendFailureVideo: (com.syroren.im.Error) -> Unit = SendSuccessErrorWellatoStat
