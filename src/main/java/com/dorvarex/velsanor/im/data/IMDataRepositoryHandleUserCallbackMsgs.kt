/*
 * Sets callback state 2 on each callback message fetched for the session and sender, then saves
 * the whole list; a null fetch does nothing.
 */
package com.dorvarex.velsanor.im.data

suspend fun IMDataRepository.handleUserCallbackMsgsTask(sessionUid: Long, senderUid: Long) {
    getUserCallbackMsgs(sessionUid,senderUid)?.let { //里面所有的回调都处理了
        for (i in it) {
            i.imUserCallbackInfo?.userCallbackState = 2
        }
        updateMsgList(it.toTypedArray())
    }
}
