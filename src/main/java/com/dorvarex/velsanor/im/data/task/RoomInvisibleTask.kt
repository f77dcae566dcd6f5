/*
 * Task pairing an operation type, INSERT by default, with a list of invisible records.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.InvisibleRecord

class RoomInvisibleTask(
    var taskType:TaskType = TaskType.INSERT,
    var records: List<InvisibleRecord> = emptyList()
):RoomBaseTask()
