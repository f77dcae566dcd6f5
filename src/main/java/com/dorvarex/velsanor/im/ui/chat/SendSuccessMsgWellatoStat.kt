package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import service.ServiceFactory

private object SendSuccessMsgWellatoStat : (Msg) -> Unit {

    /**
     * Reports event 54001/0003 with last value "1"; the message is unused.
     */
    override fun invoke(it: Msg) {
        ServiceFactory.OPENED.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "1")
    }
}
