/*
 * Holds a shared room card for an IM message, stored in Room columns prefixed with "share" and
 * copied to and from the SpfImcustom.ShareMsg protobuf. convertFromPb overwrites this instance in
 * place and returns it for chaining, while convertToShareMsg builds a fresh message from the
 * current values.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class ShareInfo(
        @ColumnInfo(name = "shareRoomTitle")
        var roomTitle: String = "",
        @ColumnInfo(name = "shareContent")
        var content: String = "",
        @ColumnInfo(name = "shareRoomImage")
        var roomImage: String = "",
        @ColumnInfo(name = "shareSchemeUri")
        var schemeUri: String = "",
        @ColumnInfo(name = "shareSid")
        var sid: Long = 0,
        @ColumnInfo(name = "shareRoomType")
        var roomType: Int = 0,

        ) : Serializable {

    /**
     * Mutates the receiver rather than making a copy, so every holder of this instance sees the
     * new values.
     */
    fun convertFromPb(input: SpfImcustom.ShareMsg): ShareInfo {
        content = input.content
        roomTitle = input.roomTitle
        roomImage = input.roomImage
        schemeUri = input.schemeUri
        sid = input.sid
        roomType = input.roomType
        return this
    }

    fun convertToShareMsg(): SpfImcustom.ShareMsg {
        val shareMsg = SpfImcustom.ShareMsg()
        shareMsg.content = this.content
        shareMsg.roomTitle = this.roomTitle
        shareMsg.roomImage = this.roomImage
        shareMsg.schemeUri = this.schemeUri
        shareMsg.sid = this.sid
        shareMsg.roomType = this.roomType

        return shareMsg
    }

    override fun toString(): String {
        // roomType is left out of this string, so logs do not show it.
        return "ShareInfo(content='$content', roomTitle='$roomTitle', roomImage='$roomImage', schemeUri='$schemeUri', sid=$sid)"
    }
}
