/*
 * Lists the ways a user can arrive in a room, each with a fixed Int value running from 1 to 11 in
 * declaration order.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The value field, not the ordinal, carries the number: ordinals start at 0, so ROOM_LIST has
 * ordinal 0 but value 1.
 */
@DontProguardClass
enum class RoomFrom(val value : Int) {
    /**
     * 房间列表
     */
    ROOM_LIST(1),

    /**
     * 系统推荐
     */
    ROOM_SYSTEM_RECOMMEND(2),

    /**
     * im邀请进房
     */
    ROOM_INVITE_FROM_IM(3),

    /**
     * 推荐的房间用户列表
     */
    ROOM_RECOMMEND_USER_LIST(4),

    /**
     * 通过push进房间
     */
    ROOM_FROM_PUSH(5),

    /**
     * 通过profile进房间
     */
    ROOM_FROM_PROFILE(6),

    /**
     * 通过开播提示进房
     */
    ROOM_OPEN_TIPS(7),
    /**
     * h5 邀请进房
     */
    ROOM_INVITE_FROM_H5(8),

    /**
     * 引流房
     */
    ROOM_DIVERSION(9),
    /**
     * 头条广播进房
     */
    ROOM_HEAD_BROADCAST(10),

    /**
     * 通过播放进房
     */
    ROOM_FROM_PLAY(11),

}
