/*
 * Task carrying a nullable list of user profiles, tagged with a type.
 */
package app.task

import app.family.user.UserProfile
import com.norvino.voicegroup.chat.data.task.Task

class UserTask(val type: Int) : Task() {

    companion object

    var users: ArrayList<UserProfile>? = null

    override fun toString(): String {
        // Prints "null" when users was never set.
        return "UserTask { users : ${users?.size}}"
    }

}
