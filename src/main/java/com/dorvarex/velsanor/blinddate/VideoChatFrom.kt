/*
 * Lists the sources of a chat invite, with Int values 1 to 12; ChatParams defaults to
 * INVITE_FROM_IM.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class VideoChatFrom(val value: Int) {
    INVITE_FROM_IM(1),  // IM_Dialog
    INVITE_FROM_PROFILE(2),
    INVITE_FROM_MATCH(3),
    INVITE_FROM_MASK(4),
    INVITE_FROM_GUIDE_DIALOG(5),
    INVITE_FROM_SYSTEM_MSG(6),
    INVITE_FROM_TICKET(7),
    INVITE_FROM_FREE(8),
    INVITE_FROM_HOME(9), //主页
    /**
     * A and B both mark the short video play page and differ only in value.
     */
    INVITE_FROM_SHORT_VIDEO_PLAY_A(10), //短视频播放页
    INVITE_FROM_SHORT_VIDEO_PLAY_B(11), //短视频播放页
    INVITE_FROM_SHORT_VIDEO_LIST(12), //短视频列表

}
