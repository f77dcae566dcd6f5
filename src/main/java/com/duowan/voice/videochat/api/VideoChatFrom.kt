/*
 * Lists the sources a chat can be started from, each with a distinct integer code from 1 to 13 in
 * declaration order; AbsDataSource uses INVITE_FROM_IM when no chat params are available.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

// Where a video chat invitation was started from
@DontProguardClass
enum class VideoChatFrom(val value: Int) {
    INVITE_FROM_IM(1),
    INVITE_FROM_PROFILE(2),
    INVITE_FROM_MATCH(3),
    INVITE_FROM_MASK(4),
    INVITE_FROM_GUIDE_DIALOG(5),
    INVITE_FROM_SYSTEM_MSG(6),
    INVITE_FROM_TICKET(7),
    INVITE_FROM_FREE(8),
    INVITE_FROM_HOME(9),
    INVITE_FROM_SHORT_VIDEO_PLAY_A(10),
    INVITE_FROM_SHORT_VIDEO_PLAY_B(11),
    INVITE_FROM_SHORT_VIDEO_LIST(12),
    IM_FREE_VIDEO_VOUCHER_TIPS(13),
}
