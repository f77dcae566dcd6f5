package com.dorvarex.velsanor.im.data

import logging.Logger
import com.dorvarex.velsanor.im.data.entity.Session

fun IMDataRepository.getTopIntimateSessionsTask(): List<Session> {
    Logger.info(TAG, "getTopIntimateSessions")
    // Caps the result at 5 sessions; every caller gets at most five.
    return localDataSouce.getTopIntimateSessions(5)
}
