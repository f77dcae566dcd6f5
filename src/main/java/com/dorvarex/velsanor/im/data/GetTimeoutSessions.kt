/*
 * Logs both thresholds, then passes minute and intimacy unchanged to the local timeout query and
 * returns its nullable list.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session
import app.log3.Logger2

//按分钟数和亲密度查询超时的会话
suspend fun getTimeoutSessions(minute: Int, intimacy: Int): List<Session>? {
    Logger2.info(IMDataRepository.TAG,"getTimeoutSessions minute:$minute intimacy:$intimacy")
    return IMDataRepository.localDataSouce.getTimeoutSessions(minute, intimacy)
}
