/*
 * Sets or clears the guard flag on the stored sessions of the given uids, and queues one UPDATE
 * task for only the sessions whose flag changed.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

/**
 * 更新守护状态
 */
fun IMDataRepository.upDataGuardStatus(ids:  ArrayList<Long>, guard: Boolean) {
    Logger2.info(TAG, "start upData user guard status $ids" + " status $guard")
    // 读取对应的session
    val sessions = if (ids.size == 1) {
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
        // Only the value 1 counts as guarded. A stored 2 with guard=false is left alone, while
        // guard=true rewrites it to 1.
        if ((it.guardStatus == 1) != guard) {
            it.guardStatus = if (guard) 1 else 0
            isToUpData.add(it)
        }
    }
    if (!isToUpData.isNullOrEmpty()) {
        Logger2.info(TAG, "need upData user guard status size : ${isToUpData.size}")
        offerTask(RoomSessionTask(isToUpData.toTypedArray(), TaskType.UPDATE))
    }
}
