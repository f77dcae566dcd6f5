/*
 * Logs both values and delegates to the local data source's below-intimacy query, returning its
 * list or null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import app.log3.Logger2

suspend fun getTooLowIntimacySessions(minute:Int, intimacy:Int): List<Session>? {
    Logger2.info(IMDataRepository.TAG, "getTooLowIntimacySessions $minute $intimacy")
    return IMDataRepository.localDataSouce.getBelowIntimacySessions(minute, intimacy)
}
