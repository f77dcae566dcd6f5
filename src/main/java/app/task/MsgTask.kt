/*
 * Task carrying chat-message data: a single message, a batch of messages and a list of ids, tagged
 * with a type.
 */
package app.task

import app.family.user.ChatMessage
import com.norvino.voicegroup.chat.data.task.Task

class MsgTask(val type: Int) : Task() {
    var message: ChatMessage? = null
    var ids: ArrayList<String> = arrayListOf()
    var messages: ArrayList<ChatMessage> = arrayListOf()

    companion object {}

    override fun toString(): String {
        // Only the message count is printed, keeping the log line short.
        return "Msg type:$type msg:$message ids:$ids msg：${messages.size}"
    }

}
