package tv.athena.live.basesdk.thunderblotwrapper

import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.LiveTranscoding
import com.thunder.livesdk.ThunderAudioFilePlayer
import com.thunder.livesdk.ThunderAudioPcmPlayer
import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderRtcConstant
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.IVideoCaptureObserver
import com.yy.mediaframework.gpuimage.custom.IGPUProcess

import java.nio.ByteBuffer

/**
 * Wraps the engine calls behind one interface. Most methods return Int?, so any of them may give
 * back null, and callers should not read that as 0. Methods typed Int, Boolean or no result cannot
 * return null.
 */
interface IThunderBlotApi {
    fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int?
    fun registerVideoCaptureFrameObserver(observer: IVideoCaptureObserver): Int
    /**
     * dataLen is passed separately from the buffer, so the two must be kept consistent by the
     * caller.
     */
    fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int
    fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int?
    fun setLiveTranscodingTask(taskId: String, transcoding: LiveTranscoding): Int?
    fun removeLiveTranscodingTask(taskId: String): Int?
    fun setLocalVideoMirrorMode(mode: Int): Int?
    fun switchFrontCamera(bFront: Boolean): Int?
    fun setLoudSpeakerVolume(volume: Int): Int
    /**
     * Returns nothing, so the caller cannot see whether this setting was accepted.
     */
    fun setRemotePlayType(playType: Int)
    fun enableLoudspeaker(enabled: Boolean): Int
    /**
     * Together with setMediaMode, this replaces the deprecated setRoomConfig.
     */
    fun setRoomMode(mode: Int)
    fun setMediaMode(mode: Int): Int?
    fun stopLocalVideoStream(stop: Boolean): Int?
    fun startAudioSaver(fileName: String, saverMode: Int, fileMode: Int): Boolean
    /**
     * Pairs with startAudioSaver. Both report success as a Boolean rather than a result code.
     */
    fun stopAudioSaver(): Boolean
    fun sendUserAppMsgData(msgData: ByteArray): Int?
    fun setUse64bitUid(is64bitUid: Boolean): Int?
    fun setVideoCaptureOrientation(orientation: Int): Int
    fun stopVideoPreview(): Int?
    fun startVideoPreview(): Int?
    fun isLoudspeakerEnabled(): Boolean
    fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int?
    fun stopLocalAudioStream(stop: Boolean): Int?
    fun stopAllRemoteVideoStreams(stop: Boolean): Int?
    fun setSceneId(sceneId: Long)
    /**
     * The token is raw bytes, the same form as the ByteArray token that
     * ThunderHandleManager.joinRoom takes.
     */
    fun updateToken(token: ByteArray): Int?
    fun stopAllRemoteAudioStreams(stop: Boolean): Int?
    fun enableAudioEngine(): Int?
    fun enableAudioPlaySpectrum(enable: Boolean)

    /**
     * 方法：setAudioVolumeIndication 返回int
     * 描述： 设置声音信号检测结果返回
     * @param interval 调用该函数后每隔多久（ms）返回一次
     * @param moreThanThd 当音量大于该值时认为有音频
     * @param lessThanThd 当音量小于于该值时认为无音频
     * @param smooth 音量平滑系数
     */
    fun setAudioVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int?

    fun setEnableLimiter(enabled: Boolean): Int?

    /**
     * Limiter参数设置
     */
    fun setLimiterParam(param: ThunderRtcConstant.LimterParam): Int?

    /**
     * 设置均衡器参数
     */
    fun setEqGains(gains: IntArray): Int?

    /**
     * 均衡器开关
     */
    fun setEnableEqualizer(enabled: Boolean): Int?

    /**
     * 混响参数设置
     */
    fun setReverbExParameter(param: ThunderRtcConstant.ReverbExParameter): Int?

    /**
     * 压缩器参数设置
     */
    fun setCompressorParam(param: ThunderRtcConstant.CompressorParam): Int?

    /**
     * 启用压缩器
     */
    fun setEnableCompressor(enabled: Boolean): Int?

    /**
     * 设置变声效果
     */
    fun setVoiceChanger(mode: Int): Int?

    /**
     * 启用混响
     */
    fun setEnableReverb(enabled: Boolean): Int?
    fun stopRemoteVideoStream(uid: String, stop: Boolean): Int?
    fun destroyAudioFilePlayer(audioFilePlayer: ThunderAudioFilePlayer)
    /**
     * Pairs with disableVideoEngine, just as enableAudioEngine pairs with disableAudioEngine.
     */
    fun enableVideoEngine(): Int?

    /**
     * 注册外部音频处理器
     */
    fun setExternalAudioProcessor(eap: Long)

    /**
     * 设置本地视频画布
     */
    fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int?

    @kotlin.Deprecated(message = "该方法通过 请使用setMediaMode和setRoomMode接口 联合实现")
    fun setRoomConfig(profile: Int, channelProfile: Int): Int?

    fun stopRemoteAudioStream(uid: String, stop: Boolean): Int?
    fun setMultiVideoViewLayout(params: ThunderMultiVideoViewParam)
    /**
     * Nullable, so callers must check the result before use. A player made here is released
     * through destroyAudioFilePlayer, and a PCM player through destroyAudioPcmPlayer.
     */
    fun createAudioFilePlayer(): ThunderAudioFilePlayer?
    fun createAudioPcmPlayer(): ThunderAudioPcmPlayer?

    /**
     * 启动/关闭本地视频采集
     *
     * @param enable True：启动本地视频采集，False：关闭本地视频采集
     */
    fun enableLocalVideoCapture(enable: Boolean): Int?

    /**
     * 设置本地视频画布的缩放模式
     */
    fun setLocalCanvasScaleMode(mode: Int): Int?

    /**
     * 注册视频采集帧数据回调
     */
    fun registerVideoCaptureFrameObserver_2(observer: IVideoCaptureObserver?): Int?

    fun registerVideoCaptureTextureObserver(observer: IGPUProcess): Int

    /**
     * Nullable counterpart of registerVideoCaptureTextureObserver. Its result may also be null.
     */
    fun registerVideoCaptureTextureObserver_2(observer: IGPUProcess?): Int?

    fun addPublishOriginStreamUrl(url: String): Int?

    fun removePublishOriginStreamUrl(url: String): Int?

    /**
     * 方法：setAudioConfig 返回int
     * 描述： 设置音频编码模式
     * @param profile 音频采样率和编码模式
     * @param commutMode 媒体模式：语音式和音乐式
     * @param scenarioMode 应用场景
     */
    fun setAudioConfig(profile: Int, commutMode: Int, scenarioMode: Int): Int?

    /**
     * 方法：disableVideoEngine 返回int
     * 描述：停止视频功能的插件；
     */
    fun disableVideoEngine(): Int?

    /**
     * 方法：disableAudioEngine 返回int
     * 描述：停止音频功能的插件；
     */
    fun disableAudioEngine(): Int?

    fun addPublishTranscodingStreamUrl(taskId: String, url: String): Int?

    /**
     * 方法：setParameters 返回int
     * 描述： 获取媒体底层交互操作
     * @param options 传递的参数
     */
    fun setParameters(options: String): Int?

    /**
     * 方法：setMicVolume 返回int
     * 描述： 设置麦克风音量
     * @param volume 音量
     */
    fun setMicVolume(volume: Int): Int?
    fun setArea(area: Int): Int?
    fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int

    /**
     * 方法：enableCaptureVolumeIndication 返回int
     * 描述： 设置 本地声音 信号检测结果回调
     * @param interval 调用该函数后每隔多久（ms）返回一次
     * @param moreThanThd 当音量大于该值时认为有音频
     * @param lessThanThd 当音量小于于该值时认为无音频
     * @param smooth 音量平滑系数
     */
    fun enableCaptureVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int?

    fun addSubscribe(roomId: String, uid: String): Int?

    /**
     * 方法：enableAudioVolumeIndication 返回int
     * 描述： 设置音频（音视频）信号检测结果返回
     * @param interval 调用该函数后每隔多久（ms）返回一次
     * @param moreThanThd 当音量大于该值时认为有音频
     * @param lessThanThd 当音量小于于该值时认为无音频
     * @param smooth 音量平滑系数
     */
    fun enableAudioVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int?

    /**
     * Enable or disable the callback of captured audio data.
     * @param enable true to enable the callback, false to disable it.
     * @param sampleRate Sampling rate of the output audio.
     * @param channel Number of output data channels.
     */
    fun enableCapturePcmDataCallBack(
        enable: Boolean,
        sampleRate: Int,
        channel: Int
    )

    /**
     * Enable or disable the callback of rendered audio data.
     * @param enable true to enable the callback, false to disable it.
     * @param sampleRate Sampling rate of the output audio.
     * @param channel Number of output data channels.
     */
    fun enableRenderPcmDataCallBack(
        enable: Boolean,
        sampleRate: Int,
        channel: Int
    )

    /**
     * Takes the same roomId and uid pair that was given to addSubscribe.
     */
    fun removeSubscribe(roomId: String, uid: String): Int?

    /**
     * 设置音频录制通道。
     */
    fun setAudioSourceType(mode: Int)

    fun destroyAudioPcmPlayer(audioPcmPlayer: ThunderAudioPcmPlayer)

    /**
     * Enable or disable the audio data indication.
     */
    fun enableAudioDataIndication(enablePlay: Boolean)
}
