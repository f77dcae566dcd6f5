/*
 * Logs the flag and returns the local sessions chosen by whether a reply was received; the list
 * may be null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import app.log3.Logger2

suspend fun getSessionListByRecieveReply(hasRecieveReply: Boolean): List<Session>? {
    Logger2.info(IMDataRepository.TAG, "getSessionListByRecieveReply $hasRecieveReply")
    return IMDataRepository.localDataSouce.getSessionListByRecieveReply(hasRecieveReply)
}
