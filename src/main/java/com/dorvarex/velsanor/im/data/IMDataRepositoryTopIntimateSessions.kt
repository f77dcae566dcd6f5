/*
 * Logs the call, then asks local storage for the top intimate sessions with a limit of 5.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Session

fun IMDataRepository.getTopIntimateSessionsTask(): List<Session> {
    Logger2.info(TAG, "getTopIntimateSessions")
    return localDataSouce.getTopIntimateSessions(5)
}
