/*
 * Returns the locally stored session for a uid, or null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Session

suspend  fun getSessionByUid(uid: Long): Session? {
    return IMDataRepository.localDataSouce.getSessionByUid(uid)
}
