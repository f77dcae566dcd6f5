package com.dorvarex.velsanor.im.data

import logging.Logger
import com.dorvarex.velsanor.im.data.entity.Msg

suspend fun IMDataRepository.getValidAndUnReceivedGiftMsgsTask(uid: Long): List<Msg> {
    Logger.info(TAG,"getValidAndUnReceivedGiftMsgs $uid")
    // Suspends; both the log line and the query run in the caller's coroutine.
    return localDataSouce.getValidAndUnReceivedGiftMsgs(uid)
}
