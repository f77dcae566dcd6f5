/*
 * Logs the uid and returns the valid, unreceived gift messages stored locally for it, or null.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg

suspend fun IMDataRepository.getValidAndUnReceivedGiftMsgsTask(uid: Long): List<Msg>? {
    Logger2.info(TAG,"getValidAndUnReceivedGiftMsgs $uid")
    return localDataSouce.getValidAndUnReceivedGiftMsgs(uid)
}
