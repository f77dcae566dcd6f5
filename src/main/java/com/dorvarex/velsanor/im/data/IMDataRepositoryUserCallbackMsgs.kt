/*
 * Logs both uids, then fetches the locally stored callback messages for that session and sender,
 * possibly null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

suspend fun IMDataRepository.getUserCallbackMsgsTask(sessionUid: Long, senderUid: Long): List<Msg>? {
    Logger2.info(TAG,"getUserCallbackMsgs $sessionUid $senderUid")
    return localDataSouce.getUserCallbackMsgs(sessionUid,senderUid)
}
