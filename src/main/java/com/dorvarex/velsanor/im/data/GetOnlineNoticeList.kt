/*
 * Returns the local data source's online notice list, possibly null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.OnlineNotice

suspend fun getOnlineNoticeList(): List<OnlineNotice>? {
    return IMDataRepository.localDataSouce.getOnlineNoticeList()
}
