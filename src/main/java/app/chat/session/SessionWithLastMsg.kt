/*
 * Bundles a session with its last message and that message's sender. Room loads them by matching
 * lastMsgId to msgId and lastMsgSendUid to uid, and either relation is null when no row matches.
 * Equality and hashing cover all three parts, so a changed last message or sender makes two
 * results unequal.
 */
package app.chat.session

import androidx.room.Embedded
import androidx.room.Relation
import app.family.user.ChatMessage
import app.family.user.Session2
import app.family.user.UserProfile

class SessionWithLastMsg(
    @Embedded var session: Session2,
    @Relation(parentColumn = "lastMsgId", entityColumn = "msgId") val lastMsg: ChatMessage?,
    @Relation(parentColumn = "lastMsgSendUid", entityColumn = "uid") val user: UserProfile?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionWithLastMsg) return false

        if (session != other.session) return false
        if (lastMsg != other.lastMsg) return false
        if (user != other.user) return false

        return true
    }

    override fun hashCode(): Int {
        var result = session.hashCode()
        result = 31 * result + (lastMsg?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionWithLastMsg(session=$session, lastMsg=$lastMsg, user=$user)"
    }
}
