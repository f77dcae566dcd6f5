package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import tv.athena.core.axis.Axis

private object SendFailMsgWellatoStat : (Msg) -> Unit {
    /**
     * Sends the same payload as SendSuccessMsgWellatoStat, with last value "1".
     */
    override fun invoke(it: Msg) {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "1")
    }
}

/** Reports a resent image that was delivered. */
internal val onSendSuccessImage: (Msg) -> Unit = SendFailMsgWellatoStat
