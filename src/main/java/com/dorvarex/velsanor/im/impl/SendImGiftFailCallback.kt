/*
 * Handles a failed gift message send. It logs the error under the service's log tag and reports
 * false to the optional callback.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import app.log3.Logger2

class SendImGiftFailCallback(
    private val thisRef: IMChatService,
    private val callback: ((Boolean) -> Unit)?
) : (Error, Msg?) -> Unit{
    override fun invoke(p1: Error, p2: Msg?) {
        Logger2.info(thisRef.logTag, "sendGiftMsg fail it$p1")
        callback?.invoke(false)
    }

}
