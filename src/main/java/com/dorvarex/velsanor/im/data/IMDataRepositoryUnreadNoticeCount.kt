/*
 * Exposes local storage's unread notice count as a nullable Flow.
 */
package com.dorvarex.velsanor.im.data

import kotlinx.coroutines.flow.Flow

fun IMDataRepository.getUnreadNoticeCountTask(): Flow<Int>? {
    return localDataSouce.getUnreadNoticeCount()
}
