/*
 * Holds the text, rich text and optional tips title and content of a system IM message, stored in
 * Room columns and converted to and from SpfImcustom protobuf types. Reading fills this instance
 * from separate strings plus an optional MsgTipsInfo, while writing packs everything into a new
 * RemoteSystemMsg.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class SystemMsgInfo(
        @ColumnInfo(name = "syetemMesgContent")
        var content: String = "",
        @ColumnInfo(name = "syetemMsgRichTextContent")
        var richTextContent: String? = "",
        @ColumnInfo(name = "systemMsgTipsTitle")
        var tipsTitle: String? = "",
        @ColumnInfo(name = "systemMsgTipsContent")
        var tipsContent: String? = ""
) : Serializable {
        /**
         * Kept in memory only, because Room does not store this flag.
         */
        @Ignore
        var isLinkedSession: Boolean = false

        fun convertFromPb(content: String, richTextContent: String, msgTipsInfo: SpfImcustom.MsgTipsInfo?): SystemMsgInfo {
                this.content = content
                this.richTextContent = richTextContent
                // A null msgTipsInfo sets both tips fields to null, which the nullable columns
                // allow.
                this.tipsTitle = msgTipsInfo?.tipsTitle
                this.tipsContent = msgTipsInfo?.tipsContent

                return this
        }

        fun covertToRemoteSystemMsg(): SpfImcustom.RemoteSystemMsg {
                val remoteSystemMsg = SpfImcustom.RemoteSystemMsg()
                remoteSystemMsg.content = this.content
                remoteSystemMsg.richTextContent = this.richTextContent

                // A MsgTipsInfo is always attached, even when both tips fields are null or empty.
                val msgTipsInfo = SpfImcustom.MsgTipsInfo()
                msgTipsInfo.tipsTitle = this.tipsTitle
                msgTipsInfo.tipsContent = this.tipsContent

                remoteSystemMsg.msgTipsInfo = msgTipsInfo
                return remoteSystemMsg
        }

        override fun toString(): String {
                return "SystemMsgInfo(content='$content', richTextContent='$richTextContent tipsTitle ${tipsTitle} tipsContent ${tipsContent}')"
        }
}
