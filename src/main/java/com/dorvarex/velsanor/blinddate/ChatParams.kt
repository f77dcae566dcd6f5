/*
 * Holds the settings for one audio or video chat with a target user as a Serializable data class.
 * Only isCall and targetUid are required. sid and most other fields stay mutable after creation.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

import java.io.Serializable

@DontProguardClass
data class ChatParams(val isCall: Boolean, val targetUid: Long,
                      var sid: Long, val autoAnswer: Boolean = false,
                      var from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
                      var chatType: ChatType = ChatType.AUDIO, var mFrontCamera: Boolean = true,
                      var targetUserHeadUrl: String = "", var playType: Int? = 0,
                      var roomFrom: RoomFrom = RoomFrom.ROOM_LIST, var shareFromUid: Long = 0L,
                      var matchId: Long = 0L, var extendInfo: Map<String, String>? = null) : Serializable {


    /**
     * True only for playType 1 or 2; the default 0, or null, gives false.
     */
    fun isFaceMaskPlay(): Boolean {
        return playType == 1 || playType == 2
    }

    fun isAudioType() = chatType == ChatType.AUDIO

    fun isVideoType() = chatType.isVideo()

    /**
     * Prints only the first nine properties, leaving out roomFrom, shareFromUid, matchId and
     * extendInfo.
     */
    override fun toString(): String {
        return "ChatParams(isCall=$isCall, targetUid=$targetUid, sid=$sid, autoAnswer=$autoAnswer, from=$from, chatType=$chatType, mFrontCamera=$mFrontCamera, targetUserHeadUrl='$targetUserHeadUrl', playType=$playType)"
    }
}
