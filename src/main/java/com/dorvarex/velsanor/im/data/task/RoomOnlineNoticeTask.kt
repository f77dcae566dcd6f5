/*
 * Task applying an operation, INSERT by default, to an array of online notices.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.OnlineNotice

class RoomOnlineNoticeTask(
    var onlineNotices: Array<OnlineNotice>,
    var taskType: TaskType = TaskType.INSERT
) : RoomBaseTask() {
    override fun toString(): String {
        // Prints only the array size, not the notices themselves.
        return "RoomOnlineNoticeTask(onlineNotices=${onlineNotices.size}, taskType=$taskType)"
    }
}
