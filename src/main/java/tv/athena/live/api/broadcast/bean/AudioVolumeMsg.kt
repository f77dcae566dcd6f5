/*
 * Holds one user's volume reading as a uid and volume pair.
 */
package tv.athena.live.api.broadcast.bean

@Deprecated(message = "使用ThunderEventHandler.AudioVolumeInfo代替")
data class AudioVolumeMsg(
    val uid: String,
    val volume: Int  //音量
)
