/*
 * Logs the uid, then returns the unreceived income messages stored locally for it, possibly null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

suspend fun IMDataRepository.getUnReceivedIncomeMsgsTask(uid: Long): List<Msg>? {
    Logger2.info(TAG,"getUnReceivedIncomeMsgs $uid")
    return localDataSouce.getUnReceivedIncomeMsgs(uid)
}
