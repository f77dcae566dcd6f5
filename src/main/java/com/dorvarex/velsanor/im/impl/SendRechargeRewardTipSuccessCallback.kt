/*
 * Handles a successful recharge reward tip send. It ignores the sent message and reports true to
 * the optional data callback.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.data.entity.Msg

class SendRechargeRewardTipSuccessCallback(
    private val callback: IDataCallback<Boolean?>?
) : (Msg) -> Unit {
    override fun invoke(p1: Msg) {
        //发送成功回调
        callback?.onDataLoaded(true)
    }
}
