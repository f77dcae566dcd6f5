/*
 * Pairs one LiveInterconnectInfo with a MicStatus; both fields are var, so holders can change
 * either one in place.
 */
package tv.athena.live.api.roominfo

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectInfo

data class MicInfo(var info: LiveInterconnectInfo,
                   var status: MicStatus) {

    enum class MicStatus {
        MIC_EMPTY, VIDEO_OPEN, VIDEO_CLOSE, AUDIO_OPEN, AUDIO_CLOSE,
        MIC_LOCKED, MIC_UNLOCK, MIC_BACKGROUND, MIC_FOREGROUND,
        MIC_USER_INFO_CHANGE, MEDIA_TYPE_CHANGE
    }

}
