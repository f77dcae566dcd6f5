package com.dorvarex.velsanor.profile

import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

internal object ClickSendGiftAndImWellato : () -> Unit {
    /**
     * Sends one fixed IWellato event; a no-op when that service is missing.
     */
    override fun invoke() = Axis
        .getService(IWellato::class.java)
        ?.sendEvent("53003", "0006", "1") ?: Unit
}
