/*
 * Logs the minute count and returns the local data source's matching session list unchanged, null
 * included.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import app.log3.Logger2

//获取一段时间内未回复的接到的会话
suspend fun getLongTimeNotReplyMatchSessions(minute: Int): List<Session>? {
    Logger2.info(IMDataRepository.TAG, "getLongTimeNotReplyMatchSessions minute:$minute")
    return IMDataRepository.localDataSouce.getLongTimeNotReplyMatchSessions(minute)
}
