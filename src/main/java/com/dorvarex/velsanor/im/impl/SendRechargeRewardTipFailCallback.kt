/*
 * Handles a failed recharge reward tip send. It passes the error's code and description to the
 * optional data callback and ignores the message.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

class SendRechargeRewardTipFailCallback(
    private val callback: IDataCallback<Boolean?>?
): (Error, Msg?) -> Unit {
    override fun invoke(p1: Error, p2: Msg?) {
        //发送失败回调
        callback?.onDataNotAvailable(p1.code, p1.desc)
    }
}
