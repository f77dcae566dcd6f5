/*
 * Base for business chat messages that carry their payload as JSON in a ChatMessage's customData.
 * bindMsg stores the wrapping message before it hands customData to the subclass decoder, so msg
 * is already set when the decoded fields arrive.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import app.family.user.ChatMessage
import com.google.gson.annotations.Expose
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.IMessage
import java.io.Serializable

/**
 *  业务消息基类
 */
abstract class AbstractBusinessMessage : Serializable, IMessage {
    companion object{
        val TAG ="AbstractBusinessMessage"
    }

    fun bindMsg(msg: ChatMessage) {
        this.msg = msg
        decodeFromCustomMessageContent(msg.customData)
    }

    /**
     * Both fields are marked with Expose set to false for serialize and deserialize, so Gson
     * leaves them out of the payload when it is built to honour that annotation.
     */
    @Expose(deserialize = false, serialize = false)
    var type: Int = MsgType.UNKNOWN.value
    @Expose(deserialize = false, serialize = false)
    var msg: ChatMessage? = null

    /**
     * 自定义消息转json
     */
    abstract fun msgToCustomMessageContent(): String

    /**
     * 自定义json转json 并设置本地类成员
     */
    abstract fun decodeFromCustomMessageContent(content: String)

}
