/*
 * Holds an invite's source, play type and origin as mutable fields, with the source constants 1
 * and 2 and an origin defaulting to INVITE_FROM_IM.
 */
package com.dorvarex.velsanor.video.living.link

import com.dorvarex.velsanor.blinddate.VideoChatFrom
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InviteExtend(
    var inviteSource: Int,
    var playType: Int = 0,
    var from: Int = VideoChatFrom.INVITE_FROM_IM.value
) {
    companion object {
        const val INVITE_SOURCE_TYPE_INVITE = 1
        const val INVITE_SOURCE_TYPE_ACCEPT = 2
    }
}
