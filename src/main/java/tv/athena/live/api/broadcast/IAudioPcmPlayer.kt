package tv.athena.live.api.broadcast

import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty

/**
 * 系统音频
 *
 */
interface IAudioPcmPlayer {

    /**
     * 系统音频播放
     */
    fun play(
        playerTag: String,
        isPublish: Boolean,
        pcmProperty: PcmProperty,
        volumeIndicatorProperty: VolumeIndicatorProperty?
    )

    /**
     * 获取本地播放音量, 0 - 100
     *
     */
    fun getPlayerLocalVolume(playerTag: String): Int


    /**
     * 获取发送端播放音量, 0 - 100
     */
    fun getPlayerPublishVolume(playerTag: String): Int

    /**
     * 暂停播放
     */
    fun pause(playerTag: String): Boolean


    /**
     * 设置播放音量(本地和对端)
     */
    fun setPlayVolume(playerTag: String, volume: Int): Boolean


    /**
     * 继续播放
     */
    fun resume(playerTag: String): Boolean


    /**
     * 停止播放
     */
    fun stop(playerTag: String): Boolean


    /**
     * 设置播放音频的音调
     */
    fun setSemitone(playerTag: String, tone: Int): Boolean


    /**
     * 设置播放音频的tempo
     */
    fun setTempo(playerTag: String, tempo: Float): Boolean


    /**
     * 设置播放音频的方位
     */
    fun setPosition(playerTag: String, azimuth: Int): Boolean

    /**
     * 设置发送端音频音量
     */
    fun setPlayerPublishVolume(playerTag: String, volume: Int): Boolean


    /**
     * 设置本地音频音量
     */
    fun setPlayerLocalVolume(playerTag: String, volume: Int): Boolean


    /**
     * 是否开启推流
     */
    fun enablePublish(playerTag: String, enablePublish: Boolean): Boolean

    /**
     * 关闭播放器资源
     */

    fun close(playerTag: String): Boolean

    /**
     * 销毁所有播放器资源
     */
    fun destroyAudioFilePlayer()

}
