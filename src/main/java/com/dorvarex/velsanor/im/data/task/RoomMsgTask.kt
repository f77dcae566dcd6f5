/*
 * Task describing one operation on messages, INSERT by default, with an optional column name and
 * value for updates, an optional Message and optional success and failure callbacks.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error
import com.syroren.im.model.chat.Message

class RoomMsgTask(
    var msgs: Array<Msg> = emptyArray(),
    var taskType: TaskType = TaskType.INSERT,
    var isRemote: Boolean? = false,
    var updateColunmeName: String = "",
    var updateValue: Any? = null,
    var message: Message? = null,
    var successCallback: ((Msg) -> Unit)? = null,
    var failCallback: ((Error, Msg) -> Unit)? = null,
) : RoomBaseTask() {

    override fun toString(): String {
        // Shows the message itself when there is exactly one and otherwise only the count, so
        // three messages print as msgs=3.
        return "RoomMsgTask(msgs=${if (msgs.size == 1) msgs[0] else msgs.size}, taskType=$taskType, isRemote=$isRemote" +
                ", sucessCallback=$successCallback, failCallback=$failCallback, updateTime=$updateTime)"
    }
}
