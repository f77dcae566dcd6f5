/*
 * Reports a failed invite send by giving the optional callback a null response.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

private class SendInviteFailureRunner(private val callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?) {
    suspend fun run() {
        this.callback?.invoke(null)
    }
}
