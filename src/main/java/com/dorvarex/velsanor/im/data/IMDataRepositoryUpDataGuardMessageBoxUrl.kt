/*
 * Copies a guard message-box URL and chat-background URL onto the stored sessions of the given
 * uids, and queues one UPDATE task holding only the sessions that changed. If none changed,
 * nothing is queued.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

/**
 * 更新守护信息
 */
fun IMDataRepository.upDataGuardMessageBoxUrl(ids: ArrayList<Long>, messageBoxUrl: String, guardChatBgkUrl:String) {
    Logger2.info(TAG, "start upData user guard messageBoxUrl $ids" + " messageBoxUrl $messageBoxUrl")
    // 读取对应的session
    val sessions = if (ids.size == 1) {
        // A single uid uses the single-session lookup, so a uid with no stored session gives an
        // empty list instead of failing.
        localDataSouce.getSessionByUid(ids[0])?.let {
            listOf(it)
        } ?: run {
            emptyList()
        }
    } else {
        localDataSouce.getSessions(ids)
    }

    val isToUpData = ArrayList<Session>()

    sessions.forEach {
        if (it.guardMsgBoxUrl != messageBoxUrl || it.guardChatBgkUrl!=guardChatBgkUrl) {
            it.guardMsgBoxUrl = messageBoxUrl
            it.guardChatBgkUrl = guardChatBgkUrl
            isToUpData.add(it)
        }
    }

    if (!isToUpData.isNullOrEmpty()) {
        Logger2.info(TAG, "need upData user guard messageBoxUrl : ${isToUpData.size}")
        offerTask(RoomSessionTask(isToUpData.toTypedArray(), TaskType.UPDATE))
    }
}
