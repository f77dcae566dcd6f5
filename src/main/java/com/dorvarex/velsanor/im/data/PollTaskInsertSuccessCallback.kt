/*
 * Success callback for a polled message insert: logs the stored message, notifies the task's
 * success callback, then commits the task's message.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import kotlin.jvm.internal.Ref

internal class PollTaskInsertSuccessCallback(private val task: Ref.ObjectRef<RoomBaseTask>) : (Msg) -> Unit {
    override fun invoke(it: Msg) {
        Logger2.info(IMDataRepository.TAG, "pollTask insertMsg success msg" + it)
        (task.element as RoomMsgTask).successCallback?.invoke(it)
        // Commits the task's own message field, not the message passed to this callback.
        IMDataRepository.commitMessage((task.element as RoomMsgTask?)?.message)
    }

}
