/*
 * Holds an image message's path and pixel dimensions. It supplies a localized placeholder label
 * for chat previews. It also builds a report payload tagged "img" that joins the image path with
 * the uuid, insert time and sender of the surrounding ChatMessage. Equality and hashing use all
 * three fields, so the same path with different sizes gives unequal instances.
 */
package com.norvino.voicegroup.chat.data.entity.message.common

import app.family.user.ChatMessage
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.message.CustomTypeBasedContent
import com.norvino.voicegroup.chat.data.entity.message.IMessage
import com.norvino.voicegroup.chat.data.entity.message.IReportMessage
import java.io.Serializable

data class ImageMessage(
        var imagePath: String = "",
        var imageWidth: Int = 0,
        var imageHeight: Int = 0,
) : Serializable, IMessage, IReportMessage {


    /**
     * The id, time and sender come from msg, not from this object, so one image yields different
     * reports for different messages. The output format is whatever
     * CustomTypeBasedContent.toString produces.
     */
    override fun getReportText(msg: ChatMessage): String {
        val customTypeBasedContent = CustomTypeBasedContent().apply {
            type = "img"
            id = msg.uuid
            content = imagePath
            msgtime = msg.insertTime
            fromUid = msg.senderUid
        }
        return customTypeBasedContent.toString()
    }

    override fun toString(): String {
        return "ImageMessage { imagePath : $imagePath ,imageWidth : $imageWidth , imageHeight : $imageHeight }"
    }


    override fun getShowText(): String {
        // The label is resolved through the application context returned by VoiceGroupManager, not
        // from any field of this message.
        return VoiceGroupManager.getAppContext().getString(R.string.groupchat_chat_msg_pic)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageMessage) return false
        if (imagePath != other.imagePath) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses a multiplier of 31 with Int wraparound. For example, width 0 and height 0 give 961
        // times the path's hash.
        var result = imagePath.hashCode()
        result = 31 * result + imageWidth
        result = 31 * result + imageHeight
        return result
    }
}
