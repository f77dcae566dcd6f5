/*
 * Stores one chat message as a Room row in table Msg, with its text, image, system or gift payload
 * embedded as columns. msgType picks which payload the text methods read. A business payload stays
 * in memory only and is rebuilt from msgType when display text is needed. createMessage fills the
 * identity fields of a new outgoing message, and the caller then sets its type and payload.
 */
package app.family.user

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.syroren.im._internals.bridge.helper.HummerEngine
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgStatus
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.getCreateBusinessMessageByMsyType
import com.norvino.voicegroup.chat.data.entity.message.CustomTypeBasedContent
import com.norvino.voicegroup.chat.data.entity.message.GiftMessage
import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.norvino.voicegroup.chat.data.entity.message.business.FlashPicMessage
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage
import com.norvino.voicegroup.chat.data.entity.message.common.SystemMessage
import com.norvino.voicegroup.chat.data.entity.message.common.TextMessage
import com.norvino.voicegroup.chat.data.remote.MessageParser

import java.util.HashMap

/**
 * The unique index rejects a second row with the same insertTime and uuid pair.
 */
@Entity(
    tableName = "Msg",
    indices = [
        Index(
            value = ["insertTime", "uuid"],
            unique = true
        )
    ]
)
/**
 * msgId 0 lets Room assign the key on insert; msgBusiness is not stored, so it is null on rows
 * loaded from the database until code sets it.
 */
data class ChatMessage(
    @PrimaryKey(autoGenerate = true)
    var msgId: Long = 0,
    var uuid: String = "",
    var msgType: MsgType = MsgType.UNKNOWN,
    var senderUid: Long = 0, //发送者userId
    var insertTime: Long = 0, //插入时间
    var channelId: String = "",
    var status: MsgStatus = MsgStatus.SENDING,
    var extra: HashMap<String, String> = hashMapOf(),
    var customData: String = "", //业务自定义字段
    var isClick: Boolean = false, //是否被点击过
    @Embedded
    var msgText: TextMessage? = null,
    @Embedded
    var msgImage: ImageMessage? = null,
    @Embedded
    var msgSystem: SystemMessage? = null,
    @Embedded
    var msgGift: GiftMessage? = null,
    @Ignore
    var msgBusiness: AbstractBusinessMessage? = null,
) {

    /**
     * Declared in the class body, these ignored flags are left out of equals, hashCode and copy,
     * and are false again on every loaded row.
     */
    @Ignore
    var pendingFlag = false

    @Ignore
    var readFlag: Boolean = false

    /**
     * A missing payload for TEXT, GIFT or IMAGE gives an empty string rather than a placeholder.
     */
    fun getDisplayText(): String {
        when (msgType) {
            MsgType.TEXT -> return msgText?.getShowText() ?: ""

            MsgType.GIFT -> return msgGift?.getShowText() ?: ""

            MsgType.IMAGE -> return msgImage?.getShowText() ?: ""

            MsgType.SYSTEM -> return getSystemText(this)

            MsgType.VOICE -> return "[语音]"

            else -> {
                // Any other type, UNKNOWN included, asks the factory for a business message bound
                // to this row; if it returns null or has no text, the localized unknown string is
                // shown.
                val businessMessage = getCreateBusinessMessageByMsyType(msgType)
                businessMessage?.bindMsg(this)
                return businessMessage?.getShowText() ?: VoiceGroupManager.getAppContext()
                    .getString(R.string.groupchat_chat_unknown)
            }
        }
    }

    /**
     * 文本消息转化
     */
    fun getReportText(): String? {
        // Returns null for types with no report form, and an empty string when a reportable type
        // lacks its payload.
        return when (msgType) {
            MsgType.TEXT -> {
                msgText?.getReportText(this) ?: ""
            }

            MsgType.IMAGE -> {
                msgImage?.getReportText(this) ?: ""
            }

            MsgType.VOICE -> {
                // Voice is reported as an audio content object whose content is extra["audioUrl"],
                // or empty when that key is absent.
                val content = CustomTypeBasedContent()
                content.type = "audio"
                content.id = uuid
                content.content = extra.get("audioUrl") ?: ""
                content.msgtime = insertTime
                content.fromUid = senderUid
                content.toString()
            }

            // FLASH_PIC gives text only when msgBusiness is a FlashPicMessage; a freshly loaded
            // row gives "".
            MsgType.FLASH_PIC -> {
                val message = msgBusiness
                when (message) {
                    is FlashPicMessage -> {
                        message.getReportText(this) ?: ""
                    }

                    else -> {
                        ""
                    }
                }
            }

            else -> {
                null
            }
        }
    }

    /**
     * 获取系统消息的文本
     */
    fun getSystemText(msg: ChatMessage): String {
        // Returns "" when MessageParser.shouldNotFilter is false for msg. Otherwise, if this
        // object's extra has systemSubType "2", outerText is used; otherwise msgSystem's text is
        // used. Either source missing gives "[系统消息]". Only the filter check reads msg.
        var text = ""
        if (MessageParser.shouldNotFilter(msg)) {
            val shouldSpecial = extra["systemSubType"] == "2"
            text = if (shouldSpecial) {
                extra["outerText"] ?: return "[系统消息]"
            } else {
                msgSystem?.getShowText() ?: return "[系统消息]"
            }
        }
        return text
    }

    /**
     * True when the sender is the currently logged-in user.
     */
    fun isSelf(): Boolean {
        return senderUid == VoiceGroupManager.getLoginUid()
    }

    override fun toString(): String {
        return "{msgId = $msgId, uuid = $uuid，msgType = $msgType，senderUid = $senderUid,insertTime = $insertTime，channelId = $channelId, msgText = ${msgText},status = ${status}, msgText = ${msgText}, msgSystem = ${msgSystem}, msgImage = ${msgImage}msgGift = ${msgGift}, msgBusiness = $msgBusiness"
    }

    companion object {

        /**
         * Status stays SENDING and msgType UNKNOWN, so the caller must set the type and payload
         * before sending or display.
         */
        fun createMessage(id: String): ChatMessage {
            return ChatMessage().also {
                it.channelId = id
                it.uuid = HummerEngine.makeUUID()
                it.senderUid = VoiceGroupManager.getLoginUid()
                it.insertTime = HummerEngine.getSyncTs()
            }
        }
    }
}
