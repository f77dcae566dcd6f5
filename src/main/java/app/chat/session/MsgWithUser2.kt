/*
 * Pairs a chat message with its sender's profile. Room fills the profile by matching senderUid to
 * uid and leaves it null when no profile matches. The pair then goes to a paged-list differ, which
 * treats two rows as the same item when their msgId matches and as the same content when their
 * text forms match.
 */
package app.chat.session

import androidx.room.Embedded
import androidx.room.Relation
import app.family.user.ChatMessage
import app.family.user.UserProfile
import com.norvino.voicegroup.chat.ui.view.paging.DifferData

class MsgWithUser2(
    @Embedded var msg: ChatMessage,
    @Relation(parentColumn = "senderUid", entityColumn = "uid") var user: UserProfile? = null,
) : DifferData {
    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is MsgWithUser2) {
            // Any change in msg or user that shows up in their toString counts as new content.
            return toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data is MsgWithUser2) {
            return msg.msgId == data.msg.msgId
        }
        return super.areItemsTheSame(data)
    }

    override fun getItemType(): Int {
        // The view type is the enum position, so reordering the msgType constants changes the view
        // types.
        return msg.msgType.ordinal
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgWithUser2) return false

        if (msg != other.msg) return false
        if (user != other.user) return false

        return true
    }

    override fun toString(): String {
        return "MsgWithUser {msg = $msg, user = $user}"
    }

    override fun hashCode(): Int {
        var result = msg.hashCode()
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }
}
