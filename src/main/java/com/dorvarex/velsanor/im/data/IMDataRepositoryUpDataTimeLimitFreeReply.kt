/*
 * Resets a session's time-limited free reply (flag to 0, text to empty) and queues an UPDATE task.
 * It returns early when no session exists, or when the flag isn't 1 and the text is already empty.
 */
package com.dorvarex.velsanor.im.data

import android.text.TextUtils
import com.dorvarex.velsanor.im.data.task.RoomSessionTask
import com.dorvarex.velsanor.im.data.task.TaskType

fun IMDataRepository.upDataTimeLimitFreeReply(uid: Long) {
    with(localDataSouce.getSessionByUid(uid)) {
        if (this == null || (this.isTimeLimitFreeReply != 1 && TextUtils.isEmpty(this.timeLimitFreeReplyText))) {
            return
        }
        this.isTimeLimitFreeReply = 0
        this.timeLimitFreeReplyText = ""
        offerTask(RoomSessionTask(arrayOf(this), TaskType.UPDATE))
    }
}
