/*
 * Groups upload (tx) and download (rx) bitrates: total, audio-only and video-only.
 */
package tv.athena.live.api.broadcast.bean

data class RoomMsg(
    val txBitrate: Int,//上传的bitrate
    val rxBitrate: Int,//下载的bitrate
    val txAudioBitrate: Int,
    val rxAudioBitrate: Int,
    val txVideoBitrate: Int,
    val rxVideoBitrate: Int,
)
