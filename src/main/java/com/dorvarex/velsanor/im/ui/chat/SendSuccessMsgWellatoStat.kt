/*
 * Reports a delivered video resend as event "54001"/"0003", with an empty field and last value
 * "1", through IWellato when that service is registered.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.entity.Msg
import tv.athena.core.axis.Axis

private object SendSuccessMsgWellatoStat : (Msg) -> Unit {

    override fun invoke(it: Msg) {
        Axis.getService(IWellato::class.java)
            ?.sendEvent("54001", "0003", "", "1")
    }
}

/** Reports a resent video that was delivered. */
internal val onSendSuccessVideo: (Msg) -> Unit = SendSuccessMsgWellatoStat
