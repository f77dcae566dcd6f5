/*
 * Referral message with no payload, shown as a fixed localized string.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager

/**
 *  裂变消息
 */
class IntroduceMessage : AbstractBusinessMessage() {
    /**
     * Nothing to encode, so it sends "{}" and decoding ignores the content.
     */
    override fun msgToCustomMessageContent(): String {
       return "{}"
    }

    override fun decodeFromCustomMessageContent(content: String) {
        //no-op
    }


    override fun getShowText(): String {
        return VoiceGroupManager.getAppContext().getString(R.string.groupchat_chat_msg_new_people)
    }

    override fun toString(): String {
        return "IntroduceMessage()"
    }
}
