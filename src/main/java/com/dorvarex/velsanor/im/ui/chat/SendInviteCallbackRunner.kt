/*
 * Passes a send-invite response, which may be null, to an optional callback and does nothing if
 * there is no callback.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

private class SendInviteCallbackRunner(
    private val callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?,
    private val resp: SpfImdock.SendInviteImMsgResp?
) {
    suspend fun run() {
        this.callback?.invoke(this.resp)
    }
}
