/*
 * Calls checkWithdrawTips for the sender when another user sent the message and its withdraw flag
 * isn't 0. A null withdrawData also passes this check.
 */
package com.dorvarex.velsanor.im.data

import app.account.AccountManager
import com.dorvarex.velsanor.im.data.entity.Msg

class IMDataRepositoryUpdateWithdrawStatusAction(private val msg: Msg) : () -> Unit {
    override fun invoke() {
        when {
            msg.withdrawData?.isWithdraw != 0 && msg.senderUid != AccountManager.getCurrentUserId() -> {
                IMDataRepository.checkWithdrawTips(msg.senderUid)
            }
        }
    }
}
