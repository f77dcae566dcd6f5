/*
 * Handles a failed share send. It ignores the error details and reports false to the optional
 * callback.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

class SendShareMsgFailCallback(
    private val callback: ((Boolean) -> Unit)?
) : (Error, Msg?) -> Unit {
    override fun invoke(p1: Error, p2: Msg?) {
        //发送失败回调
        callback?.invoke(false)
    }
}
