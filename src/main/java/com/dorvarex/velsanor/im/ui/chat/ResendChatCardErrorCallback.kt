/*
 * Logs one analytics event, with an empty label and the value "2", each time resending a chat card
 * fails.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.syroren.im.Error
import tv.athena.core.axis.Axis

/**
 * resendMsgForChatCard 的失败回调：上报埋点。
 */
internal object ResendChatCardErrorCallback : (Error) -> Unit {
    override fun invoke(it: Error) {
        Axis.getService(IWellato::class.java)?.sendEvent("54001", "0003", "", "2")
    }
}
