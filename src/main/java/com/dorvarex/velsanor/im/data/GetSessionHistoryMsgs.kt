/*
 * Fetches one uid's history messages from local storage, limited to the remote message types.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log3.Logger2

suspend fun getSessionHistoryMsgs(uid: Long, limitNum: Int): List<Msg> {
    Logger2.info(IMDataRepository.TAG, "getSessionHistoryMsgs $uid")
    // Only the values of remoteMsgTypeArray are passed as the type filter.
    val result = IMDataRepository.localDataSouce.getSessionHistoryMsgs(uid, IMDataRepository.remoteMsgTypeArray.map { it.value }, limitNum)
    // A null result becomes an empty list, so this never returns null.
    return if (result.isNullOrEmpty()) emptyList() else result
}
