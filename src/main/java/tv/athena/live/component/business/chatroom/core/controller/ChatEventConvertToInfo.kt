/*
 * Turns chat-room event objects into the info beans handed on to the public screen. Each companion
 * function builds a new bean, copies fields from the event through its getters or properties, and
 * returns it, and nothing is kept between calls. Empty text is handled in two ways: the
 * system-message converter leaves the bean's message unset, and the chat-message converter returns
 * null. The entrance and extend converters copy every field without checks.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.text.TextUtils
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatMessageInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatSystemCommonInfo
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent

class ChatEventConvertToInfo {
    companion object {
        /**
         * Log tag for the two converters that log; it is declared var, so any caller can change
         * it.
         */
        var TAG = "ChatEventConvertToInfo"

        /**
         * An empty or null system message is not copied, so the bean keeps whatever default
         * message ChatSystemCommonInfo has.
         */
        fun convertSystemMessageInfo(chatSystemMessageEvent: ChatSystemMessageEvent): ChatSystemCommonInfo {
            Logger2.info(TAG, "convert chatSystemCommonInfo")
            val chatSystemCommonInfo = ChatSystemCommonInfo()
            if (!TextUtils.isEmpty(chatSystemMessageEvent.getSystemMessage())) {
                chatSystemCommonInfo.setMessage(chatSystemMessageEvent.getSystemMessage())
            }
            return chatSystemCommonInfo
        }

        /**
         * The entrance user name goes into setNikeName, and all values are passed on exactly as
         * the getters return them.
         */
        fun convertEntranceWaterToInfo(entranceChannelWaterEvent: EntranceChannelWaterEvent): ChatEntranceWaterInfo {
            Logger2.info(TAG, "entranceChannelWaterEvent")
            val chatEntranceWaterInfo = ChatEntranceWaterInfo()
            chatEntranceWaterInfo.setEnterUid(entranceChannelWaterEvent.getEnterUid())
            chatEntranceWaterInfo.setNikeName(entranceChannelWaterEvent.getEntranceUserName())
            chatEntranceWaterInfo.setCount(entranceChannelWaterEvent.getEntranceCount())
            chatEntranceWaterInfo.setExtend(entranceChannelWaterEvent.getExtend())
            return chatEntranceWaterInfo
        }

        /**
         * The sender uid goes into the bean's uid field; there is no logging and no check, so null
         * or empty event fields pass straight through.
         */
        fun convertExtendInfo(chatEvent: ChatExtendInfoEvent): ChatExtendInfo {
            val chatExtendInfo = ChatExtendInfo()
            chatExtendInfo.setDataObject(chatEvent.getDataObject())
            chatExtendInfo.setInfoMap(chatEvent.getInfoMap())
            chatExtendInfo.setTopSid(chatEvent.getTopSid())
            chatExtendInfo.setType(chatEvent.getType())
            chatExtendInfo.setUid(chatEvent.getSenderUid())
            chatExtendInfo.setMessage(chatEvent.getMessage())
            chatExtendInfo.setSenderNickName(chatEvent.getSenderNickName())
            chatExtendInfo.setTimestamp(chatEvent.getTimestamp())
            chatExtendInfo.setUuid(chatEvent.getUuid())
            return chatExtendInfo
        }

        fun convertMessageToInfo(chatEvent: ChatMessageEvent): ChatMessageInfo? {
            val chatMessageInfo = ChatMessageInfo()
            // The nick name comes from the event's innerMap entry under this key, not from a field
            // of the event.
            chatMessageInfo.setNickName(chatEvent.innerMap["athliveroom_nick_name"])
            chatMessageInfo.setMessage(chatEvent.message)
            chatMessageInfo.setTimestamp(chatEvent.timestamp)
            chatMessageInfo.setUid(chatEvent.fromId)
            chatMessageInfo.setUuid(chatEvent.uuid)
            chatMessageInfo.setSid(chatEvent.topSid)
            // TextUtils.isEmpty is true for both null and "", so an event whose text is "" yields
            // null even when uid and nick name are set; callers must handle null.
            return if (TextUtils.isEmpty(chatMessageInfo.getMessage())) {
                null
            } else chatMessageInfo
        }
    }
}
