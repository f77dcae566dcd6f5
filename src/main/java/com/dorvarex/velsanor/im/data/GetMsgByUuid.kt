/*
 * Looks up one message by uuid in the local data source.
 */
package com.dorvarex.velsanor.im.data

import android.text.TextUtils
import com.dorvarex.velsanor.im.data.entity.Msg
import app.log3.Logger2

suspend fun getMsgByUuid(uuid: String): Msg? {
    Logger2.info(IMDataRepository.TAG, "getMsgByUuid:$uuid")
    // An empty uuid returns null without querying storage.
    if (TextUtils.isEmpty(uuid)) {
        return null
    }
    return IMDataRepository.localDataSouce.getMsgByUuid(uuid)
}
