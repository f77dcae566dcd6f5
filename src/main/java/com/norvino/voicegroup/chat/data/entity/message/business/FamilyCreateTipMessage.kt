/*
 * Tip message for family creation, with an empty JSON payload and a fixed localized display
 * string.
 */
package com.norvino.voicegroup.chat.data.entity.message.business

import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager

/**
创建家族tip

 */
class FamilyCreateTipMessage: AbstractBusinessMessage() {
    /**
     * No fields to encode, so it always returns an empty JSON object.
     */
    override fun msgToCustomMessageContent(): String {
        return "{}"
    }

    override fun decodeFromCustomMessageContent(content: String) {
        //no-op
    }

    override fun getShowText(): String {
        return VoiceGroupManager.getAppContext().getString(R.string.groupchat_chat_msg_create)
    }

}
