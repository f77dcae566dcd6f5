/*
 * Holds the invite friends settings; by default the button and invite code input are hidden and
 * both texts are empty.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InviteFriendsConfig(
    val showInviteFriendsButton: Boolean = false,
    val inviteFriendsText: String = "",
    val inviteFriendsTips: String = "",
    val showInviteCodeEditText: Boolean = false,
)
