package com.duowan.voice.room.roomlink

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 与连麦信息相关的 user model
 */
@DontProguardClass
class UserInfoWithLinkStatus(
    var status: LinkInviteStatus,
    var userInfo: VelsanorUser.UserInfo,
    var applyPosition: Int? = 0
)
