/*
 * Invokes the optional callback with a null response, without making any request.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.yy.spf.proto.nano.SpfImdock

inline fun sendInviteImMsgCallback(
    noinline callback: ((SpfImdock.SendInviteImMsgResp?) -> Unit)?
) {
    callback?.invoke(null)
}
