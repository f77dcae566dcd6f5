/*
 * Success callback after inserting the withdraw guide tip message; it only writes a log line.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

object CheckWithdrawTipsSuccess : (Msg) -> Unit {

    override fun invoke(msg: Msg) {
        Logger2.info(IMDataRepository.TAG, "insert msg withdraw guide tips suc")
    }
}
