/*
 * Handles a successful share send. It ignores the sent message and reports true to the optional
 * callback.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg

class SendShareMsgSuccessCallback(
    private val callback: ((Boolean) -> Unit)?
) : (Msg) -> Unit {
    override fun invoke(p1: Msg) {
        //发送成功回调
        callback?.invoke(true)
    }
}
