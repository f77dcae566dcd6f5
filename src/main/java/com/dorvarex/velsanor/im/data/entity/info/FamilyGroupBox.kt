/*
 * Holds the four send/receive display texts of a family group box message as Room columns and
 * copies them into the protobuf FamilyGroupBox message.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

/**
 * @Description : 家族招财猫消息实体
 *
 * @boxShowSend  创建窗口显示消息
 * @boxShowReceive 接收正常显示的消息
 * @boxRichTextContentSend 创建窗口的显示富文本消息
 * @boxRichTextContentReceive 接收正常显示的富文本消息
 */
data class FamilyGroupBox(
        @ColumnInfo(name = "boxShowSend") val boxShowSend : String = "",
        @ColumnInfo(name = "boxShowReceive") val boxShowReceive: String = "",
        @ColumnInfo(name = "boxRichTextContentSend") val boxRichTextContentSend: String = "",
        @ColumnInfo(name = "boxRichTextContentReceive") val boxRichTextContentReceive: String = ""
) {

    /**
     * Builds a new proto object on each call. The fields are non-null and default to empty
     * strings, so this never passes a null into the proto.
     */
    fun convert2Msg(): SpfImcustom.FamilyGroupBox {
        return SpfImcustom.FamilyGroupBox().also {
            it.boxShowSend = boxShowSend
            it.boxShowReceive = boxShowReceive
            it.boxRichTextContentSend = boxRichTextContentSend
            it.boxRichTextContentReceive = boxRichTextContentReceive
        }
    }
}
