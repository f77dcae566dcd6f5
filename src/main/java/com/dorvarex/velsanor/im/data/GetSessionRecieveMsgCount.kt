/*
 * Logs the uid and returns the local data source's count for that session.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2

//获取会话总共收到的消息数目
suspend fun getSessionRecieveMsgCount(uid: Long): Int {
    Logger2.info(IMDataRepository.TAG, "getSessionRecieveMsgCount $uid")
    return IMDataRepository.localDataSouce.getSessionRecieveMsgCount(uid)
}
