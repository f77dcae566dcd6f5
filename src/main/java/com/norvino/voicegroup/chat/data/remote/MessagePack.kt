/*
 * Converts app-level ChatMessage objects into IM SDK Message objects and builds the push
 * notification payload for a message. toMessage first calls createBaseMessage for the shared
 * fields (uuid, extra keys, store strategy) and then attaches content that depends on the message
 * type. buildPushContent reads the sender profile and the channel session through a single lazily
 * created LocalDataSource. It then composes a title, an icon, a short content line and an optional
 * at-uid payload.
 */
package com.norvino.voicegroup.chat.data.remote

import app.family.user.ChatMessage
import app.family.user.specialTypes
import app.log3.Logger2
import com.syroren.im.model.chat.AppContent
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.PushContent
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Image
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.chat.store.MessageStoreStrategy
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.chat.data.db.LocalDataSource
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.util.GsonUtil
import com.norvino.voicegroup.util.MemberUtils
import com.yy.spf.groupchat.client.ClientChatIm
import tv.athena.util.FP

object MessagePack {
    /**
     * Created on first access and then shared by every later buildPushContent call.
     */
    val localDataSource by lazy { LocalDataSource() }

    /**
     * If the type's payload field (msgText, msgImage and so on) is null, no content is set and the
     * message is returned with only its base fields.
     */
    fun toMessage(msg: ChatMessage): Message {
        val message = createBaseMessage(msg)
        // Branches are tested in order, so a type that matches an earlier branch never reaches the
        // specialTypes check.
        when ((msg.msgType)) {
            MsgType.TEXT -> {
                (msg.msgText)?.also {
                    message.content = Text(it.textContent)
                }

            }
            MsgType.IMAGE -> {
                (msg.msgImage)?.also {
                    message.content = Image.create(it.imagePath, it.imageWidth, it.imageHeight)
                }
            }
            MsgType.SYSTEM -> {
                (msg.msgSystem)?.also {
                    message.content = AppContent(MsgType.SYSTEM.value, GsonUtil.gson.toJson(it).toByteArray())
                }
            }
            MsgType.GIFT -> {
                (msg.msgGift)?.also {
                    message.content = AppContent(MsgType.GIFT.value, GsonUtil.gson.toJson(it).toByteArray())
                }
            }
            in specialTypes -> {
                (msg.msgBusiness)?.also {
                    // The business payload is serialized by its own msgToCustomMessageContent,
                    // while SYSTEM and GIFT are serialized as Gson JSON.
                    message.content = AppContent(
                        msg.msgType.value,
                        it.msgToCustomMessageContent().toByteArray()
                    )
                }
            }
            MsgType.VOICE -> {
                // Needs both extra entries present and non-empty; a non-numeric duration makes
                // toInt throw NumberFormatException.
                msg.extra["audioUrl"]?.also { url ->
                    msg.extra["duration"]?.also { duration ->
                        if (url.isNotEmpty() && duration.isNotEmpty()) {
                            message.content = Audio.create(url, duration.toInt())
                        }
                    }
                }
            }
            else -> {
                // Any type not handled above makes the conversion fail instead of sending a
                // message without content.
                throw Exception("错误，传了一个没有定义类型的msg")
            }
        }
        return message
    }

    /**
     * The title and icon come from the session and fall back to empty strings. The subtitle is the
     * sender's name, or their uid as text when no profile is found.
     */
    fun buildPushContent(msg: ChatMessage): PushContent {
        var title = ""
        var subTitle: String? = null
        var iconUrl = ""
        var content: String? = null
        var atUidList : ByteArray? = null
        //1.subtile构建
        val userProfile = localDataSource.getUserByUid(msg.senderUid, msg.senderUid)
        subTitle = userProfile?.name ?: msg.senderUid.toString()
        //2.icon和title的构建
        val session = localDataSource.getSessionByChannelId(msg.channelId)
        iconUrl = session?.avatar ?: ""
        title = session?.name ?: ""

        //3.content的构建
        when (msg.msgType) {
            MsgType.TEXT -> {
                // Each uid goes through toLong and back to a string, so a non-numeric entry throws
                // here.
                var atUids = MemberUtils.getAtUidList(msg)?.map { it.toLong().toString() }
                Logger2.debugFormat("MessagePack", "atUidList:%s", atUids.toString())
                // If the list is null or empty, atUidList stays null and no at payload is
                // attached.
                if (FP.empty(atUids)) {
                } else {
                    atUidList = ClientChatIm.HummerPayload.newBuilder().addAllAtUidList(atUids).build().toByteArray()
                }
                var text= (msg.msgText)?.textContent ?: ""
                content = "${subTitle}：${text}"
            }
            MsgType.IMAGE -> {
                content = "${subTitle}：发送了一张图片"
            }
            MsgType.FLASH_PIC -> {
                content = "${subTitle}：发送了一张闪照"
            }
            MsgType.REDPACKET -> {
                content = "${subTitle}：发出了一个红包"
            }
            MsgType.GIFT -> {
             // A missing gift payload counts as one gift.
             var giftNum:Int = (msg.msgGift)?.giftNum ?: 1
                content = "${subTitle}：送出了${giftNum}个礼物"
            }
            MsgType.INTRODUCE -> {
                content = "有新人加入了家族"
            }
            else -> {


            }
        }
        // Types with no case above leave content null, so this step is skipped and the push
        // carries null content. Text longer than 50 characters is cut with substring(0, 49), so a
        // 60-character line becomes 49 characters.
        content?.also{
            if(it.isNotEmpty()) {
                if (it.length > 50) {
                    content = it.substring(0,49)
                }
            }
        }
        Logger2.debugFormat("MessagePack","title:%s,iconUrl:%s:content:%s",title,iconUrl,content.toString())
        return PushContent(
            title,
            content,
            atUidList,
            iconUrl
        )
    }

    /**
     * Marks the message for remote history storage and tags it with the manager's bizType and
     * appName.
     */
    fun createBaseMessage(msg: ChatMessage) = Message().apply {
        uuid = msg.uuid
        kvExtra = msg.extra
        // These two keys overwrite any entries with the same names that came from msg.extra.
        kvExtra["bizType"] = VoiceGroupManager.bizType.toString()
        kvExtra["packageName"] = VoiceGroupManager.appName.toString()
        storeStrategy = MessageStoreStrategy().apply {
            setRemoteHistoryMessage(true)
        }
    }
}
