package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Every field is mutable, and only inviteSource has no default.
 */
@DontProguardClass
data class InviteExtend(var inviteSource: Int,
                        var playType: Int = 0,
                        var from: Int = VideoChatFrom.INVITE_FROM_IM.value,
                        var isFree:Boolean = true,
                        var matchId:Long = 0
) {
    /**
     * Values for inviteSource.
     */
    companion object {
        /**
         * 邀请
         */
        const val INVITE_SOURCE_TYPE_INVITE = 1

        /**
         * 接受
         */
        const val INVITE_SOURCE_TYPE_ACCEPT = 2
    }

    /**
     * Builds a JSON-style string by hand, and matchId is not part of the output.
     */
    override fun toString(): String {
        return "{\"inviteSource\":$inviteSource,\"playType\":$playType,\"from\":$from,\"isFree\":$isFree}"
    }
}
