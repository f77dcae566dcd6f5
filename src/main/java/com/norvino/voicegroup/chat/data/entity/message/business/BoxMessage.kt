/*
 * Blind-box message whose JSON payload holds one display text for each viewer role.
 * decodeFromCustomMessageContent parses a temporary BoxMessage and copies its fields into this
 * one. getShowText then picks the text by who is looking.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import app.log3.Logger2
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.util.GsonUtil

/**
 * 开盲盒消息
 */
class BoxMessage: AbstractBusinessMessage(){
    var boxReceiveId = 0L
    var boxShowSend = ""
    var boxShowReceive = ""
    var boxShowOther = ""
    var boxRichTextContentSend = ""
    var boxRichTextContentReceive = ""
    var boxRichTextContentOther = ""

    /**
     * Copies only the payload fields; type and msg stay as they were on this instance.
     */
    fun copy(message:BoxMessage){
        this.boxReceiveId =message.boxReceiveId
        this.boxShowSend =message.boxShowSend
        this.boxShowReceive =message.boxShowReceive
        this.boxShowOther =message.boxShowOther
        this.boxRichTextContentSend =message.boxRichTextContentSend
        this.boxRichTextContentReceive =message.boxRichTextContentReceive
        this.boxRichTextContentOther =message.boxRichTextContentOther
    }


    /**
     * Serializes this whole object, so the output has the same field names that
     * decodeFromCustomMessageContent reads back.
     */
    override fun msgToCustomMessageContent(): String {
        return GsonUtil.gson.toJson(this)
    }

    /**
     * A parse failure is only logged, and the fields keep their earlier values, which are the
     * empty defaults on a fresh instance.
     */
    override fun decodeFromCustomMessageContent(content: String) {
        try {
            val box = GsonUtil.gson.fromJson(content, BoxMessage::class.java)
            copy(box)
        } catch (e: Exception) {
            Logger2.error(TAG, "BoxMessage  parse err $e")
        }
    }

    /**
     * The sender sees boxShowSend. Anyone else is compared with boxReceiveId: with login uid 42
     * and boxReceiveId 42 the result is boxShowReceive, otherwise boxShowOther. An unbound message
     * (msg null) skips the sender check.
     */
    override fun getShowText(): String {
        return if (msg!=null&&msg!!.isSelf()){
           boxShowSend
        }else{
            if (boxReceiveId == VoiceGroupManager.getLoginUid()){
                boxShowReceive
            }else{
                boxShowOther
            }
        }
    }

    override fun toString(): String {
       return "BoxMessage : { boxShowSend : $boxShowSend, boxShowReceive : $boxShowReceive" +
               "boxRichTextContentSend : $boxRichTextContentSend , boxRichTextContentReceive: $boxRichTextContentReceive" +
               ""
    }

}
