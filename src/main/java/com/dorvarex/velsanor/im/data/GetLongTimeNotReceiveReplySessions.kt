/*
 * Logs the minute threshold, then passes it to the local data source's query and returns that
 * list, which may be null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import app.log3.Logger2

//获取超过一段时间未收到回复的会话
suspend fun getLongTimeNotReceiveReplySessions(minute: Int): List<Session>? {
    Logger2.info(IMDataRepository.TAG, "getLongTimeNotReceiveReplySessions minute:$minute")
    return IMDataRepository.localDataSouce.getLongTimeNotReceiveReplySessions(minute)
}
