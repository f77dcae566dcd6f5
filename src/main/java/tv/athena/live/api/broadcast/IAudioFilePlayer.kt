package tv.athena.live.api.broadcast

import com.thunder.livesdk.IThunderAudioFilePlayerEventCallback

/**
 * 音效播放器
 *
 */
interface IAudioFilePlayer {

    /**
     * 音効播放
     */
    fun play(
        audioPath: String,
        cycle: Int = 0,
        callback: IThunderAudioFilePlayerEventCallback? = null,
        enablePublish: Boolean? = true
    ): Int

    /**
     * 获取本地播放音量, 0 - 100
     */
    fun getPlayerLocalVolume(audioPath: String): Int

    /**
     * 设置本地播放音量, 0 - 100
     */
    fun setPlayerLocalVolume(audioPath: String, value: Int)

    /**
     * 获取发送端播放音量, 0 - 100
     */
    fun getPlayerPublishVolume(audioPath: String): Int

    /**
     * 设置发送端播放音量, 0 - 100
     */
    fun setPlayerPublishVolume(audioPath: String, volume: Int)

    /**
     * 是否发送到远端
     */
    fun enablePublish(audioPath: String, isPublish: Boolean): Int


    /**
     * 设置播放音量(本地和对端)
     */
    fun setPlayVolume(audioPath: String, volume: Int)

    /**
     * 设置音量提醒事件的间隔时间
     */
    fun setPlayerEventCallback(
        audioPath: String,
        intervalMS: Int,
        callback: IThunderAudioFilePlayerEventCallback
    ): Int

    /**
     * 暂停播放
     */
    fun pause(audioPath: String): Int

    /**
     * 继续播放
     */
    fun resume(audioPath: String): Int

    /**
     * 停止播放
     */
    fun stop(audioPath: String): Int


    /**
     * 循环播放
     */
    fun setLooping(audioPath: String, cycle: Int): Int


    /**
     * 获取当前播放的音频总时长（单位：ms）
     */
    fun getTotalPlayTimeMS(audioPath: String): Long?

    /**
     * 获取音频文件的播放时间戳
     */
    fun getCurrentPlayTimeMS(audioPath: String): Long?


    /**
     * 设置语音文件播放的音调。
     */
    fun setSemitone(audioPath: String, semitone: Int)


    /**
     * 设置语音文件播放的tempo
     */
    fun setTempo(audioPath: String, tempo: Float)


    /**
     * 设置语音文件播放的方位
     */
    fun setPosition(audioPath: String, azimuth: Int)

    /**
     * 关闭播放器资源
     */
    fun close(audioPath: String): Int

    /**
     * 销毁播放器
     */
    fun destroyAudioFilePlayer(audioPath: String): Int

    /**
     * 销毁所有播放器资源
     */
    fun destroyAudioFilePlayer()

}
