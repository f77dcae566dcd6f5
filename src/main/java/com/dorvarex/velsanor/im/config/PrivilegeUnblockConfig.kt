/*
 * Holds the settings for unlocking chat privileges: four integer values, two text fields, a list
 * of level tips, and two further tip strings. The constructor sets every field, and each field can
 * be changed afterwards.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class PrivilegeUnblockConfig(
        var unblockAvatarValue: Int,
        var unblockChatBubbleValue: Int,
        var unblockStickerValue: Int,
        var unblockWechatValue: Int,
        var unblockWechatContent: String,
        var unblockUserCard: String,
        var levelTips: ArrayList<String>,
        var tips: String,
        var attentions: String
) {
    /**
     * Prints only the four unblock values, unblockWechatContent and unblockUserCard. levelTips,
     * tips and attentions are left out of the text.
     */
    override fun toString(): String {
        return "PrivilegeUnblockConfig(" +
                "unblockAvatarValue=$unblockAvatarValue, " +
                "unblockChatBubbleValue=$unblockChatBubbleValue, " +
                "unblockStickerValue=$unblockStickerValue, " +
                "unblockWechatValue=$unblockWechatValue, " +
                "unblockWechatContent='$unblockWechatContent'," +
                "unblockUserCard=$unblockUserCard" +
                ")"
    }
}
