/*
 * Task carrying a list of messages and a flag that marks them as remote.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg

class RoomMsgStatusTask(
    var isRemote:Boolean,
    var msgs:List<Msg>
) : RoomBaseTask(){
    /**
     * Prints the whole message list, so long lists give long output.
     */
    override fun toString(): String {
        return "RoomMsgStatusTask(isRemote=${isRemote}, msg=${msgs})"
    }
}
