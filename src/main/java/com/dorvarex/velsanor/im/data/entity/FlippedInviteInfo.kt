/*
 * Holds an invite's title, photo URL, content, link and subtitle as Room columns, and converts
 * them to and from protobuf messages. Two covertFromPb overloads fill this instance from either
 * SpfImcustom.InviteMsg or SpfImdock.SendInviteImMsgResp using the same five field names, and each
 * returns this. covertToInviteMsg builds a new SpfImcustom.InviteMsg from the current values.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImdock

import java.io.Serializable

/**
 * This is a plain class rather than a data class, so equality is by reference and there is no copy
 * method.
 */
class FlippedInviteInfo : Serializable {
    @ColumnInfo(name = "flippedTitle")
    var title: String = ""
    @ColumnInfo(name = "flippedPhotoUrl")
    var photoUrl: String = ""
    @ColumnInfo(name = "flippedContent")
    var content: String = ""
    @ColumnInfo(name = "flippedSkipLink")
    var skipLink: String = ""
    @ColumnInfo(name = "flippedSubTitle")
    var subTitle: String = ""

    fun covertFromPb(input: SpfImcustom.InviteMsg): FlippedInviteInfo {
        this.title = input.title
        this.content = input.content
        this.photoUrl = input.photoUrl
        // The proto spells this field skiplink in lower case.
        this.skipLink = input.skiplink
        this.subTitle = input.subTitle
        return this
    }

    fun covertToInviteMsg(): SpfImcustom.InviteMsg {
        val inviteMsg = SpfImcustom.InviteMsg()
        inviteMsg.title = title
        inviteMsg.content = content
        inviteMsg.photoUrl = photoUrl
        inviteMsg.skiplink = skipLink
        inviteMsg.subTitle = subTitle
        return inviteMsg
    }

    override fun toString(): String {
        return "HeartChatInviteInfo(title='$title', photoUrl='$photoUrl', content='$content', skipLink='$skipLink', subTitle='$subTitle')"
    }

    fun covertFromPb(input: SpfImdock.SendInviteImMsgResp): FlippedInviteInfo {
        this.title = input.title
        this.content = input.content
        this.photoUrl = input.photoUrl
        this.skipLink = input.skiplink
        this.subTitle = input.subTitle
        return this
    }

}
