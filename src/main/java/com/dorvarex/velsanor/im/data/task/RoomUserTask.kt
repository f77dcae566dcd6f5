/*
 * Task applying an operation to users, with an optional callback that takes a list of users.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.User

class RoomUserTask(
    var users: Array<User>,
    var taskType: TaskType = TaskType.INSERT,
    var callback: ((List<User>) -> Unit)? = null,
    updateTime: Long = 0L
):RoomBaseTask(updateTime){
    override fun toString(): String {
        return "RoomUserTask(users=${users.size}, taskType=$taskType, callback=$callback, updateTime=$updateTime)"
    }
}
