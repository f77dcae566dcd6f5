/*
 * Rich-text message whose JSON payload holds one display text for each viewer role, plus a
 * receiver id. Decoding parses a temporary RichTextMessage and copies its fields. getShowText
 * picks the text for the sender, the receiver or anyone else.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import app.log3.Logger2
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.util.GsonUtil

class RichTextMessage: AbstractBusinessMessage(){
    var receiveId = 0L
    var showSend = ""
    var showReceive = ""
    var showOther = ""
    var richTextContentSend = ""
    var richTextContentReceive = ""
    var richTextContentOther = ""

    /**
     * Copies payload fields only; type and msg are left untouched.
     */
    fun copy(message:RichTextMessage){
        this.receiveId =message.receiveId
        this.showSend =message.showSend
        this.showReceive =message.showReceive
        this.showOther =message.showOther
        this.richTextContentSend =message.richTextContentSend
        this.richTextContentReceive =message.richTextContentReceive
        this.richTextContentOther =message.richTextContentOther
    }


    override fun msgToCustomMessageContent(): String {
        return GsonUtil.gson.toJson(this)
    }

    /**
     * On a parse failure it logs and keeps the previous field values.
     */
    override fun decodeFromCustomMessageContent(content: String) {
        try {
            val box = GsonUtil.gson.fromJson(content, RichTextMessage::class.java)
            copy(box)
        } catch (e: Exception) {
            Logger2.error(TAG, "BoxMessage  parse err $e")
        }
    }

    /**
     * Example: a message not sent by self, receiveId 7 and login uid 7 gives showReceive; login
     * uid 8 gives showOther. The sender always gets showSend.
     */
    override fun getShowText(): String {
        return if (msg!=null&&msg!!.isSelf()){
            showSend
        }else{
            if (receiveId == VoiceGroupManager.getLoginUid()){
                showReceive
            }else{
                showOther
            }
        }
    }



    /**
     * Only the send and receive texts are included.
     */
    override fun toString(): String {
       return "RichTextMessage : { showSend : $showSend, showReceive : $showReceive" +
               "richTextContentSend : $richTextContentSend , richTextContentReceive: $richTextContentReceive"
    }

}
