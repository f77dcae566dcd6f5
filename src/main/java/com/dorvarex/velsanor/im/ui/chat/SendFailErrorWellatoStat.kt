package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

private object SendFailErrorWellatoStat : (com.syroren.im.Error) -> Unit {
    /**
     * Sends the same payload as SendSuccessErrorWellatoStat, with last value "2".
     */
    override fun invoke(it: com.syroren.im.Error) {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "2")
    }
}

/** Reports a resent image that failed. */
internal val onSendFailureImage: (com.syroren.im.Error) -> Unit = SendFailErrorWellatoStat
