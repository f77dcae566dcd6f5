/*
 * Announces a new mentor in the group chat. It sends a plain text message when the mentor's
 * nickname can't be found, and otherwise a mention message that tags the mentor.
 */
package com.norvino.voicegroup.chat.viewModel

import com.norvino.voicegroup.detail.viewmodel.GroupDetailRpcManager

/**
 * Handler for mentor success event
 */
class OnMentorSuccessHandler(
    private val viewModel: GroupChatViewModel,
    private val fromUid: Long
) {

    suspend fun execute() {
        val familyMemberInfo = GroupDetailRpcManager.getFamilyMemberInfo(fromUid, viewModel.groupId)
        val nickname = familyMemberInfo?.userInfo?.nickname
        val msg: String = if (nickname.isNullOrEmpty()) {
            "我也是个有师傅的人了！希望师傅带我玩转家族！"
        } else {
            "我已拜@" + nickname + " 为师傅，希望师傅带我玩转家族！"
        }

        if (nickname.isNullOrEmpty()) {
            viewModel.sendExtTextMsg(msg)
        } else {
            // The map links the nickname shown after @ to the mentor's uid, so the mention points
            // at fromUid.
            val hashMap = hashMapOf<String, Long>()
            hashMap[nickname] = fromUid
            viewModel.sendMentionMsg(msg, hashMap, null)
        }

    }
}
