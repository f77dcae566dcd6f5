/*
 * Holds the settings for one 1v1 call or room entry as a Serializable data class. Its defaults
 * describe an audio 1v1 from an IM invite.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

import java.io.Serializable

@DontProguardClass
data class ChatParams(
        val isCall: Boolean,
        val targetUid: Long, val sid: Long, val autoAnswer: Boolean = false,
        val from: VideoChatFrom = VideoChatFrom.INVITE_FROM_IM,
        var businessType: BusinessType=BusinessType.AUDIO_1V1,
        val playType: Int? = 0,
        val roomFrom: RoomFrom = RoomFrom.ROOM_LIST,
        val shareFromUid: Long = 0, // 分享人UID
        val matchId: Long = 0, //匹配房间id
        val isAutoAccept:Boolean = false,
        val extendInfo: Map<String, String>?= null
) : Serializable {

    fun isAudioType():Boolean = businessType == BusinessType.AUDIO_1V1

    fun isFaceMaskVideo(): Boolean {
        // This is true only for playType 1 or 2; null, 0 and any other number give false.
        return (playType != null && playType == 1) || (playType != null && playType == 2)
    }

    fun isVideoType():Boolean = businessType.isVideo()

    /**
     * The output leaves out roomFrom, shareFromUid, matchId, isAutoAccept and extendInfo.
     */
    override fun toString(): String {
        return "ChatParams(isCall=$isCall, targetUid=$targetUid, sid=$sid, autoAnswer=$autoAnswer, from=$from, businessType=$businessType, playType=$playType)"
    }


}
