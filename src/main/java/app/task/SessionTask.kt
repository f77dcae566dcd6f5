/*
 * Task carrying one Session2 and a list of ids, tagged with an integer type.
 */
package app.task

import app.family.user.Session2
import com.norvino.voicegroup.chat.data.task.Task

class SessionTask(val type: Int) : Task() {
    companion object

    var session: Session2? = null
    var ids = arrayListOf<String>()

    override fun toString(): String {
        return "SessionTask : { type : $type , session : $session , ids : $ids }"
    }
}
