package tv.athena.live.api.broadcast.bean

/**
 * @property data Pcm数据，
 * @property size Pcm数据的有效大小，不是Pcm数据的总长度！！！！
 */
public data class AthAudioPcmData(val data: ByteArray, val size: Int)
