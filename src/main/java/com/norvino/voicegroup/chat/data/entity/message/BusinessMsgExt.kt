/*
 * Picks the concrete business-message class for a message type and builds a new instance of it
 * with no arguments.
 */
package com.norvino.voicegroup.chat.data.entity.message

import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.norvino.voicegroup.chat.data.entity.message.business.BoxMessage
import com.norvino.voicegroup.chat.data.entity.message.business.FamilyCreateTipMessage
import com.norvino.voicegroup.chat.data.entity.message.business.FlashPicMessage
import com.norvino.voicegroup.chat.data.entity.message.business.IntroduceMessage
import com.norvino.voicegroup.chat.data.entity.message.business.RichTextMessage
import com.norvino.voicegroup.chat.data.entity.message.common.RedPacketMsg

/**
 * Returns null for any type without a branch, such as TEXT, IMAGE, GIFT, SYSTEM or VOICE, so
 * callers must check the result.
 */
fun getCreateBusinessMessageByMsyType(type: MsgType): AbstractBusinessMessage? {
    return when (type) {
        MsgType.BOX -> BoxMessage()
        MsgType.INTRODUCE -> IntroduceMessage()
        MsgType.FAMILYCREATIONTIPS->FamilyCreateTipMessage()
        // Red packets come from the common package but still count as business messages here.
        MsgType.REDPACKET -> RedPacketMsg()
        MsgType.CT_COMMON_RICHTEXT -> RichTextMessage()
        MsgType.FLASH_PIC -> FlashPicMessage()
        else -> null
    }
}
