/*
 * Numbers the places a live room can be opened from. value holds each entry's integer code, which
 * runs 1 to 11 in declaration order.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class RoomFrom(val value: Int) {
    ROOM_LIST(1),//语音直播房列表
    ROOM_SYSTEM_RECOMMEND(2),//系统推荐列表
    ROOM_INVITE_FROM_IM(3),//im里面好友的邀约
    ROOM_RECOMMEND_USER_LIST(4),//推荐用户
    ROOM_FROM_PUSH(5),//系统推送
    ROOM_FROM_PROFILE(6),//profile页面
    ROOM_OPEN_TIPS(7),//直播间跳转开播放tips
    ROOM_INVITE_FROM_H5(8),
    ROOM_DIVERSION(9),
    ROOM_HEAD_BROADCAST(10),
    ROOM_FROM_PLAY(11),

}
