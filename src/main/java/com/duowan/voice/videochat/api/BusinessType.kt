/*
 * Gives each call or room kind a fixed integer value and groups kinds by checks on that value.
 * Every check compares value fields rather than the constants themselves, so two constants given
 * the same number would be treated alike.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
enum class BusinessType(val value: Int) {
    /** audio 1v1 */
    AUDIO_1V1(4),
    /** video 1v1 */
    VIDEO_1V1(7),
    /** live room */
    LIVE_ROOM_7(20),
    LIVE_ROOM_5(21),
    /**
     * ktv业务类型
     */
    LIVE_ROOM_KTV_1_3(23),
    /**
     * ktv业务类型
     */
    LIVE_ROOM_KTV_1_7(24),

    LIVE_QUICK_MATCH_TYPE(30);

    /**
     * Maps the quick-match kind (30) to VIDEO_1V1 (7); every other kind, audio included, comes
     * back unchanged.
     */
    fun toNormalVideoType():BusinessType{
        return if (this.value == LIVE_QUICK_MATCH_TYPE.value){
            VIDEO_1V1
        }else this
    }

    fun isVideo(): Boolean {
        return value == LIVE_QUICK_MATCH_TYPE.value || value == VIDEO_1V1.value
    }

    fun isNewVQMVideo():Boolean = value== LIVE_QUICK_MATCH_TYPE.value

    fun isNormal1v1Video():Boolean = value == VIDEO_1V1.value
    fun isAudio(): Boolean {
        return value == AUDIO_1V1.value
    }

    fun isKtvRoom():Boolean = value == LIVE_ROOM_KTV_1_3.value || value == LIVE_ROOM_KTV_1_7.value
}
