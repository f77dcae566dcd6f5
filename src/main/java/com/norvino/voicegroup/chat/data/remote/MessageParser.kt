/*
 * Converts SDK chat messages into the app's ChatMessage model. convertMessage starts from
 * createBaseMessage, which copies the id, sender, channel, time and extras, then branches on the
 * content class. AppContent payloads are decoded to a string and sent through parseCustomMessage,
 * which picks a MsgType from the numeric type and decodes JSON for system and gift messages.
 * shouldNotFilter is a separate check that decides whether a message stays visible to the
 * logged-in user.
 */
package com.norvino.voicegroup.chat.data.remote

import app.family.user.ChatMessage
import app.family.user.specialTypes
import app.family.user.typeValues
import app.log3.Logger2
import com.syroren.im.channel.model.ChannelId
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Image
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.User
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.GiftMessage
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage
import com.norvino.voicegroup.chat.data.entity.message.common.SystemMessage
import com.norvino.voicegroup.chat.data.entity.message.common.TextMessage
import com.norvino.voicegroup.util.GsonUtil

public object MessageParser {
    private const val TAG = "MessageParse"
    /**
     * msgType is set before the JSON is decoded. If Gson throws on bad JSON, the type is already
     * SYSTEM or GIFT and customData stays unset; convertMessage catches that and resets the type
     * to UNKNOWN.
     */
    fun parseCustomMessage(chatMsg: ChatMessage, type: Int, content: String) {
        Logger2.info(TAG, "parseCustomMessage type: $type content: $content")
        if (type == MsgType.SYSTEM.value) {
            chatMsg.msgType = MsgType.SYSTEM
            chatMsg.msgSystem = GsonUtil.gson.fromJson(content, SystemMessage::class.java)
        } else if (type == MsgType.GIFT.value) {
            chatMsg.msgType = MsgType.GIFT
            chatMsg.msgGift = GsonUtil.gson.fromJson(content, GiftMessage::class.java)
        } else if (typeValues.contains(type)) {
            // A value that is in typeValues but has no match in specialTypes still falls back to
            // UNKNOWN.
            chatMsg.msgType = specialTypes.find { it.value == type } ?: MsgType.UNKNOWN
        } else {
            chatMsg.msgType = MsgType.UNKNOWN

        }
        // The raw payload is kept on every path that doesn't throw, including UNKNOWN types.
        chatMsg.customData = content
    }

    /**
     * Returns false only when the comma-separated invisibleUid extra lists the logged-in uid as an
     * exact string, e.g. "1001,1002" with uid 1002. Entries are not trimmed, so " 1002" would not
     * match.
     */
    fun shouldNotFilter(msg: ChatMessage): Boolean {
        //不展示uid
        val uidStr = msg.extra["invisibleUid"]
        if (uidStr.isNullOrEmpty()) {
            return true
        }
        val split = uidStr.split(",")
        if (split.contains(VoiceGroupManager.getLoginUid().toString())) {
            Logger2.info(TAG, "shouldNotFilter excludeUids: $uidStr")
            return false
        } else {
            return true
        }

    }

    fun convertMessage(message: com.syroren.im.model.chat.Message): ChatMessage {
        val msg = createBaseMessage(message)

        val content = message.content

        if (content is Text) {
            msg.msgType = MsgType.TEXT
            val text = content.text
            msg.msgText = TextMessage(text)
        } else if (content is Image) {
            msg.msgType = MsgType.IMAGE
            val data = content.originUrl
            val width = content.width
            val height = content.height

            msg.msgImage = ImageMessage(data, width, height)
        } else if (content is AppContent) {
            val data = content.data
            // Kotlin's String(ByteArray) decodes the payload as UTF-8.
            val resultText = String(data)
            try {
                parseCustomMessage(msg, content.type, resultText)
            } catch (e: Exception) {
                Logger2.info(TAG, "parse custom Content error $e")

                msg.msgType = MsgType.UNKNOWN
            }

        } else if (content is Audio) {
            msg.msgType = MsgType.VOICE
            // Audio has no field of its own on ChatMessage, so the url and duration go into extra
            // as strings.
            msg.extra["audioUrl"] = content.url
            msg.extra["duration"] = content.duration.toString()
        } else {
            msg.msgType = MsgType.UNKNOWN
        }
        return msg
    }



    fun createBaseMessage(message: com.syroren.im.model.chat.Message): ChatMessage {
        val msg = ChatMessage()
        msg.uuid = message.uuid
        (message.sender as? User)?.let { msg.senderUid = it.id }
        val receiver = (message.receiver as? ChannelId)
        if (receiver != null) {
            msg.channelId = receiver.identity
        }
        msg.insertTime = message.timestamp
        msg.status = MsgStatus.SUCCESS
        // A fresh map, so later writes such as the audio entries don't touch the SDK message's
        // kvExtra.
        msg.extra = HashMap<String, String>().apply { putAll(message.kvExtra) }
        return msg

    }
}
