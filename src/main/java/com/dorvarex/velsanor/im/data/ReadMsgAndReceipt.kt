/*
 * Builds one status-change message per session with a present, not logged-off user, then queues
 * them together as one status task.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.task.RoomBaseTask
import com.dorvarex.velsanor.im.data.task.RoomMsgStatusTask
import com.yy.spf.proto.nano.SpfImcustom
import kotlin.jvm.internal.Ref

internal fun readMsgAndReceipt(sessions: Array<SessionWithUsers>) {
    var statusTask = Ref.ObjectRef<RoomBaseTask>()
    statusTask.element = RoomMsgStatusTask(true, ArrayList<Msg>())
    for (user in sessions) {
        var luser = user.user
        // Missing or logged-off users are only logged and skipped.
        if (luser != null && !luser.logOff) {
            val msg = Msg(user.session.sessionUid)
            msg.statusChange = SpfImcustom.StatusChangeMsg()
            msg.statusChange!!.changeType = 1
            // Uses the session's update time as the last-message timestamp.
            msg.statusChange!!.changeLastMsgTimeStamp = user.session.updateTime
            ((statusTask.element as RoomMsgStatusTask).msgs as MutableList<Msg>).add(msg)
        } else {
            Logger2.info(IMDataRepository.TAG, "readMsgAndReceipt user has logoff" + user)
        }
    }
    // The task is queued even when no session qualified, carrying an empty list.
    IMDataRepository.offerTask(statusTask.element)
}
