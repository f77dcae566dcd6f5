/*
 * Holds a media chat's conclusion type, text, media chat type and bizType, and maps them to and
 * from SpfImcustom.MediaChatConclusionMsg. covertToMediaChatConclusionMsg builds a new message.
 * convertFromPb writes the message's values into this instance and returns it, so it changes the
 * receiver.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

data class VideoChatInfo(
    var conclusionTypeType: Int = 0,
    @ColumnInfo(name = "videoChatText")
    var text: String = "",
    var mediaChatType: Int = 0,
    var bizType: Int? = 0
) : Serializable {
    override fun toString(): String {
        return "VideoChatInfo(conclusionTypeType=$conclusionTypeType, text='$text', mediaChatType=$mediaChatType, bizType=$bizType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoChatInfo) return false

        if (conclusionTypeType != other.conclusionTypeType) return false
        if (text != other.text) return false
        if (mediaChatType != other.mediaChatType) return false
        if (bizType != other.bizType) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from conclusionTypeType directly, because it is already an Int.
        var result = conclusionTypeType
        result = 31 * result + text.hashCode()
        result = 31 * result + mediaChatType
        // A null bizType hashes like 0. equals still tells null and 0 apart, so the two only share
        // a hash.
        result = 31 * result + (bizType ?: 0)
        return result
    }

    fun covertToMediaChatConclusionMsg(): SpfImcustom.MediaChatConclusionMsg {
        return SpfImcustom.MediaChatConclusionMsg().let {
            it.conclusionTypeType = conclusionTypeType
            it.text = text
            it.mediaChatType = mediaChatType
            // A null bizType is sent as 0. Example: a VideoChatInfo with bizType null, converted
            // out and read back through convertFromPb, ends up with bizType 0 and is no longer
            // equal to the original.
            it.bizType = bizType ?: 0
            return@let it
        }
    }

    fun convertFromPb(input: SpfImcustom.MediaChatConclusionMsg): VideoChatInfo {
        conclusionTypeType = input.conclusionTypeType
        text = input.text
        mediaChatType = input.mediaChatType
        bizType = input.bizType
        return this
    }
}
