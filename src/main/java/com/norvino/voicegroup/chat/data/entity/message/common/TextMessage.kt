/*
 * Wraps one plain text body as a chat message. The preview text is the body itself. The report
 * payload tags the body "text" and adds the ChatMessage's uuid, insert time and sender uid.
 * Equality and hashing depend only on the body.
 */
package com.norvino.voicegroup.chat.data.entity.message.common

import app.family.user.ChatMessage
import com.norvino.voicegroup.chat.data.entity.message.CustomTypeBasedContent
import com.norvino.voicegroup.chat.data.entity.message.IMessage
import com.norvino.voicegroup.chat.data.entity.message.IReportMessage
import java.io.Serializable

data class TextMessage(
        var textContent: String = "",
) : Serializable, IMessage, IReportMessage {

    /**
     * Follows the same report path as ImageMessage but with a different type tag and the text as
     * content. The identity and timing fields are taken from msg, not stored here.
     */
    override fun getReportText(msg: ChatMessage): String {
        val customTypeBasedContent = CustomTypeBasedContent().apply {
            type = "text"
            id = msg.uuid
            content = textContent
            msgtime = msg.insertTime
            fromUid = msg.senderUid
        }
        return customTypeBasedContent.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMessage) return false

        if (textContent != other.textContent) return false

        return true
    }

    override fun hashCode(): Int {
        // Returns the body's string hash directly, which matches equals comparing only
        // textContent.
        return textContent.hashCode()
    }

    override fun toString(): String {
        return "TextMessage(msgTextContent = $textContent)"
    }

    override fun getShowText(): String {
        // No truncation or escaping is applied, so the preview is the full body as stored.
        return textContent
    }
}
