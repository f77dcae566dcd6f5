/*
 * Describes a gift message: which gift, how many, and the users receiving it, plus a localized
 * summary line.
 */
package com.norvino.voicegroup.chat.data.entity.message

import com.norvino.voicegroup.R
import com.norvino.voicegroup.VoiceGroupManager
import java.io.Serializable

data class GiftMessage(
    var giftId: Int = 0,
    var giftName: String = "",
    var giftIcon: String = "",
    var giftNum: Int = 0,
    var giftRecvUsers: ArrayList<GiftMessageUser> = arrayListOf()
) : Serializable, IMessage {

    /**
     * The summary is the same fixed string resource for every gift, whatever its fields hold.
     */
    override fun getShowText(): String
        = VoiceGroupManager.getAppContext().getString(R.string.groupchat_chat_msg_gift)

    override fun toString(): String {
        return "GiftMessage { giftId :$giftId , giftName:$giftName , giftIcon:$giftIcon ,giftNum:$giftNum ,giftSendUser：$giftRecvUsers}"
    }

}
