/*
 * Revoke success callback: logs, then records the returned message's withdraw data in the
 * repository.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

class ChangeSingleMsgStatusWithdrawSuccess(private val msg: Msg) : (Msg) -> Unit {

    override fun invoke(it: Msg) {
        Logger2.info(IMDataRepository.TAG, "revoke suc")
        // Keyed by the uuid of the constructor's message, not of the callback argument.
        IMDataRepository.updateWithdrawStatus(msg.uuid, it.withdrawData)
    }
}
