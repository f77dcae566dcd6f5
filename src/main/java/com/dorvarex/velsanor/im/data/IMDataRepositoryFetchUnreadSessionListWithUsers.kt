/*
 * Passes the time bound and limit straight to the local source to read unread sessions with users.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

suspend fun fetchUnreadSessionListWithUsers(lastUpdateTime: Long, limitNum: Int): List<SessionWithUsers>? {
    return IMDataRepository.localDataSouce.getUnreadSessionListWithUsers(lastUpdateTime, limitNum)
}
