/*
 * Logs, then returns the local source's count of intimate sessions.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2

suspend fun getIntimateSessionListCount(): Int {
    Logger2.info(IMDataRepository.TAG, "getIntimateSessionListCount")
    return IMDataRepository.localDataSouce.getIntimateSessionListCount()
}
