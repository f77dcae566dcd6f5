/*
 * Flash-picture message whose JSON payload holds the image URL, size and preview flag. It can also
 * build a report entry for the picture.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import app.family.user.ChatMessage
import app.log3.Logger2
import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.message.CustomTypeBasedContent
import com.norvino.voicegroup.chat.data.entity.message.IReportMessage
import com.norvino.voicegroup.util.GsonUtil

class FlashPicMessage(
                              var originUrl:String = "",
                              var width:Int = 0,
                              var height:Int=0
                              , var previewed: Boolean = false
) : AbstractBusinessMessage(), IReportMessage {
    override fun msgToCustomMessageContent(): String {
        return GsonUtil.gson.toJson(this)
    }

    /**
     * Fields change only when Gson returns a non-null object; otherwise they keep their values,
     * and exceptions are logged.
     */
    override fun decodeFromCustomMessageContent(content: String) {
        try {
            val box = GsonUtil.gson.fromJson(content, FlashPicMessage::class.java)
            if (box!=null){
                this.originUrl =box.originUrl
                this.width =box.width
                this.height =box.height
                this.previewed = box.previewed
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "FlashPicMessage  parse err $e")
        }
    }

    /**
     * The id comes from the bound message (empty if none), while the time and sender come from the
     * msg argument. The result is an "img" entry whose content is originUrl.
     */
    override fun getReportText(msg: ChatMessage): String {
        val msgId = this.msg?.msgId?:""
        val iMsg= CustomTypeBasedContent().apply {
            this.type = "img"
            this.id = msgId.toString()
            this.content = originUrl
            this.msgtime = msg.insertTime
            this.fromUid = msg.senderUid
        }
        return iMsg.toString()
    }

    /**
     * The list shows a fixed placeholder string rather than the URL.
     */
    override fun getShowText(): String {
        return VoiceGroupManager.getAppContext().getString(R.string.groupchat_chat_msg_flash_pic)
    }

    override fun toString(): String {
        return "FlashPicMessage()"
    }

}
