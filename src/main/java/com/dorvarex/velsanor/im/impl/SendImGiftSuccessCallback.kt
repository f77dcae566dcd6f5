/*
 * Handles a successful gift message send. It logs the sent message under the service's tag, then
 * reports true to the optional callback.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log3.Logger2

class SendImGiftSuccessCallback(
    private val thisRef: IMChatService,
    private val callback: ((Boolean) -> Unit)?
) : (Msg) -> Unit {
    override fun invoke(p1: Msg) {
        Logger2.info(thisRef.logTag, "sendGiftMsg success it$p1")
        callback?.invoke(true)
    }

}
