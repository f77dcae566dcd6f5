/*
 * Task applying an operation to an array of sessions, with arrays of column names and values for
 * column updates and an optional no-argument callback.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Session
import java.util.Arrays

class RoomSessionTask(
    var sessions:Array<Session>,
    var taskType: TaskType = TaskType.INSERT,
    updateTime:Long = 0L,
    var updateColunmeName:Array<String> = emptyArray(),
    var updateValue:Array<Any> = emptyArray(),
    var callback: (() -> Unit)? = null
):RoomBaseTask(updateTime){
    override fun toString(): String {
        // Arrays.toString lists each session, while the two update arrays are interpolated as
        // array objects rather than element by element.
        return "RoomSessionTask(sessions=${Arrays.toString(sessions)}, taskType=$taskType, updateColunmeName='${updateColunmeName}', updateValue=$updateValue)"
    }
}
