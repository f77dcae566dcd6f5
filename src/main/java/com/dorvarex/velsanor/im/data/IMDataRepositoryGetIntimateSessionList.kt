/*
 * Logs, then reads the intimate session list with users from the local source; the result may be
 * null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

suspend fun getIntimateSessionList(): List<SessionWithUsers>? {
    Logger2.info(IMDataRepository.TAG, "getIntimateSessionList")
    return IMDataRepository.localDataSouce.getIntimateSessionList()
}
