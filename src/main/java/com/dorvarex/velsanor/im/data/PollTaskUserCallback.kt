/*
 * Delivers a copy of the user task's users to its callback, if one is set.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomUserTask
import kotlin.jvm.internal.Ref

internal fun pollTaskUserCallback(task: Ref.ObjectRef<RoomBaseTask>) {
    (task.element as RoomUserTask).callback?.invoke((task.element as RoomUserTask).users.toList())
}
