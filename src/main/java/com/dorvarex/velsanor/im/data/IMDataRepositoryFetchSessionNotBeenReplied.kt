/*
 * Reads local sessions with users that have not been replied to, filtered by the given
 * lastUpdateTime.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

suspend fun fetchSessionNotBeenReplied(lastUpdateTime: Long): List<SessionWithUsers>? {
    Logger2.info(IMDataRepository.TAG, "fetchSessionNotBeenReplied")
    return IMDataRepository.localDataSouce.getSessionListByHasReply(false, lastUpdateTime)
}
