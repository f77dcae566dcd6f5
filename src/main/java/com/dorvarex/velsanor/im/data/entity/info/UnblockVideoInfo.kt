/*
 * Holds the title, content and optional gift of a one-to-one video invite, and converts it to and
 * from SpfImcustom.OneToOneVideoInviteMsg. The outgoing conversion builds a new message.
 * convertFromDB instead overwrites this instance's fields and returns the same object. Equality
 * compares the gift through IMGiftInfo's own equals.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

/**
 *<pre>
 * * <p>
 *  好友的视频消息转换info
 *
 *</pre>
 */
data class UnblockVideoInfo(
    @ColumnInfo(name = "unblockTitle")
    var title: String,
    @ColumnInfo(name = "unblockContent")
    var content: String,
    var ungBlockGiftInfo: IMGiftInfo? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnblockVideoInfo) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (ungBlockGiftInfo != other.ungBlockGiftInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        // A null gift adds 0 to the hash.
        result = 31 * result + (ungBlockGiftInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UnblockVideoInfo(title='$title', content='$content', ungBlockGiftInfo=$ungBlockGiftInfo)"
    }


    fun convertToOneToOneVideoInviteMsg() : SpfImcustom.OneToOneVideoInviteMsg {
        return SpfImcustom.OneToOneVideoInviteMsg().let {
            it.title = title
            it.content = content
            // With no gift, the message's giftInfo is left null.
            it.giftInfo = ungBlockGiftInfo?.convertToSpfGiftInfo()
            return@let it
        }
    }

    fun convertFromDB(input: SpfImcustom.OneToOneVideoInviteMsg): UnblockVideoInfo {
        content = input.content
        title = input.title
        // Each call makes a fresh IMGiftInfo and fills it through convertFromPb, so the earlier
        // gift object is replaced rather than updated.
        val giftInfo = IMGiftInfo()
        ungBlockGiftInfo = giftInfo.convertFromPb(input.giftInfo)
        return this
    }
}
