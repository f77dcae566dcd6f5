/*
 * Error callback for a polled message insert: logs the message and error, then forwards both to
 * the task's own failure callback.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgTask
import kotlin.jvm.internal.Ref

/**
 * Holds shared references, so it reads whatever message and task they point to at the moment it is
 * invoked.
 */
internal class PollTaskInsertFailCallback(private val msg: Ref.ObjectRef<Msg>, private val task: Ref.ObjectRef<RoomBaseTask>) : (com.syroren.im.Error) -> Unit {
    override fun invoke(it: com.syroren.im.Error) {
        Logger2.error(
            IMDataRepository.TAG,
            "pollTask insertMsg failCallback msg:" + msg.element + " error:" + it
        )
        (task.element as RoomMsgTask).failCallback?.invoke(it, msg.element)
    }
}
