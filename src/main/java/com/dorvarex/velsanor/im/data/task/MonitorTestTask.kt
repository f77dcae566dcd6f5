/*
 * Task holding a session id, its list of messages and a send flag.
 */
package com.dorvarex.velsanor.im.data.task

import com.dorvarex.velsanor.im.data.entity.Msg

class MonitorTestTask : RoomBaseTask() {
    var sessionUid: Long = 0L
    var msgs = arrayListOf<Msg>()
    var send = false
}
