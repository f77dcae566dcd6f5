/*
 * Mutable holder for a group-chat invite: group details, target user, member count and invite id.
 * Every field starts as null or zero.
 */
package com.norvino.voicegroup.bean

import androidx.annotation.Keep

@Keep
open class GroupChatInviteIMData {

    /**
     * 群组ID
     */
    var groupId: String? = null

    var groupName: String? = null

    var groupHeaderUrl: String? = null

    var toUserId: Long = 0L

    var userNickName: String? = null

    var userHeaderUrl: String? = null

    /**
     * 群成员数目
     */
    var memberNumber: Int = 0

    /**
     * 邀请ID
     */
    var inviteId: Long = 0L
}
