package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceFactory

private object SendSuccessErrorWellatoStat : (com.syroren.im.Error) -> Unit {

    /**
     * Same event as the message hook, but with last value "2"; the error is unused.
     */
    override fun invoke(it: com.syroren.im.Error) {
        ServiceFactory.OPENED.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "2")
    }
}
