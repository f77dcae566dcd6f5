/*
 * Holds a system notice's plain text and rich text, which Gson maps to the JSON keys "text" and
 * "richtext" through field-targeted annotations. The preview returns the plain text, or a fixed
 * label when it is null. Equality and hashing use only these two nullable fields.
 */
package com.norvino.voicegroup.chat.data.entity.message.common

import com.google.gson.annotations.SerializedName
import com.norvino.voicegroup.chat.data.entity.message.IMessage
import java.io.Serializable

data class SystemMessage(
        @field:SerializedName("text")
        var systemContent: String? = "[系统消息]",
        @field:SerializedName("richtext")
        var systemRichTextContent: String? = "",
) : Serializable, IMessage {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemMessage) return false

        if (systemContent != other.systemContent) return false
        if (systemRichTextContent != other.systemRichTextContent) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an instance with both fields null hashes to 0.
        var result = systemContent?.hashCode() ?: 0
        result = 31 * result + (systemRichTextContent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "systemMessage : { systemContent : $systemContent,systemRichTextContent : $systemRichTextContent }"
    }

    override fun getShowText(): String {
        // The constructor default applies only when no argument is passed. An explicitly passed or
        // deserialized null reaches this fallback.
        return systemContent ?: "系统消息"
    }
}
