/*
 * Mutable inputs for opening a user card: who the target is, what role and seat they hold, and
 * what the viewer may do. The dialog reads them to set up its buttons and also stores the fetched
 * profile in mUserInfo.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import com.duowan.voice.videochat.api.ChatParams
import com.velsanor.proto.nano.VelsanorUser

data class UserCardParams(
    var mTargetUid: Long = 0L,
    var mWellatoEnterType: String = "0",
    var mUserInfo: VelsanorUser.UserInfo? = null,//被展示用户的对象
    var targetUserIsAnchor: Boolean = false,//被展示用户是不是主播
    var targetUserIsOnMicSeat: Boolean = false,//当前展示用户是否在麦位上
    var seatPos: Int = -1,//座位号  -1 默认式观众 【麦位号，从0开始，观众传-1， 注意：主持位置是默认的0】
    var liveBizType: Int? = 21,//直播间类型
    var isSameGender: Boolean? = true,//当前用户是否和房主同性
    var isAdmin: Boolean? = false,//房间管理员
    var isSelfAnchor: Boolean? = false,//房主
    var chatParam: ChatParams? = null
)
