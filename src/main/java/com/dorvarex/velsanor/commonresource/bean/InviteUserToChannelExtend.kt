/*
 * Mutable holder for the anchor's and the female user's info; both stay null until set.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class InviteUserToChannelExtend(
    var anchorUserInfo: VelsanorUser.UserInfo? = null,
    var femaleUserInfo: VelsanorUser.UserInfo? = null
)
