/*
 * Gathers join and chat result codes, a join password key, a broadcast group type and two
 * room-kind codes in one companion object; @JvmField makes each one a plain static field for Java
 * callers.
 */
package tv.athena.live.component.business.chatroom.core.controller

class LiveRoomConstants {

    companion object {
        @JvmField val OPERATOR_JOIN_SUCCESS = 0 // 加入频道成功
        @JvmField val OPERATOR_CHAT_USR_DISABLE_TEXT = 74  //发表消息被禁言
        @JvmField val OPERATOR_JOIN_KICKOFF = 16  //加入频道失败，被踢
        @JvmField val JOIN_ROOM_PASSWORD_KEY: Long = 1 //加入频道用到的密码key
        @JvmField val OPERATOR_JOIN_NEED_PASSWD = 11  //加入频道失败，需要密码
        @JvmField val OPERATOR_JOIN_CHANNEL_FULL = 14  //加入频道失败，频道满
        @JvmField val OPERATOR_JOIN_USER_COUNT_LIMIT = 19  //加入频道失败，人数超限制
        @JvmField val OPERATOR_JOIN_PASSWD_ERROR = 30  //加入频道失败，密码错误

        @JvmField val ENTRANCE_WATER_BROADCAST_GROUPTYPE = 0x80000006L  //入场消息广播的分组类型


        /**
         * These two are typed Long, unlike the Int operator codes above.
         */
        @JvmField val VOICE_JOIN_ROOM_CODE = 1018L  //语聊房间
        @JvmField val LIVE_JOIN_ROOM_CODE = 1019L   //直播房间
    }
}
