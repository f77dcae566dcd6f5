package tv.athena.live.api.broadcast

import android.view.ViewGroup
import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.IThunderBlotApi

/**
 * 媒体广播组件功能
 */
interface IBroadcastComponentApi : IComponentApi, IThunderBlotApi {

    /**
     * 注册 ThunderBlot SDK回调监听事件
     */
    fun registerAbsThunderEventListener(listener: AbscThunderEventListener)

    /**
     * 反注册 ThunderBlot SDK回调监听事件
     */
    fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener)

    /**
     * 反注册所有ThunderBlot SDK回调监听事件
     */
    fun unRegisterAllAbsThunderEventListener()

    /**
     * 检查当前房间类型是否可以直播
     * @param liveBzType 初始化的房间 SDK 类型
     * @param callBack 成功或失败回调
     */
    fun checkLivePermission(
        liveBzType: Int,
        callBack: IDataCallback<LpfMedia.CheckLivePermissionResp>
    )

    /**
     * 修改房间类型
     * @param liveBzType  1 sdk1(mgr),  2 arcloud(wellato),  3 arcloud(elog), 4 arcloud(cdn), 5 arcloud(cp)
     * @param stretchType 大小流类型，暂时不起作用，请传入0
     * @param callBack 成功或失败回调
     */
    fun changeLiveRoomType(
        liveBzType: Int,
        stretchType: Int,
        callBack: IDataCallback<LpfMedia.ChangeLiveRoomTypeResp>
    )

    /**
     * 修改用户音视频权限
     * @param sid 开播房间的顶层sid
     * @param uid 指定操作的 uid 用户
     * @param op 0 恢复用户音视频  1 禁麦  2 禁视频  3 禁音频、视频
     * @param businessType 1代表主播纯音频连麦 2代表多视频连麦模式 3代表单音频连麦  4代表单视频连麦
     * @param callBack 成功或失败回调
     */
    fun updateUserAudioControlStatus(
        sid: Long,
        uid: Long,
        op: Int,
        businessType: Int,
        callBack: IDataCallback<LpfMedia.UpdateUserAudioControlStatusResp>?
    )

    /**
     * 主持人编辑直播间信息，生命周期，去开播后，到下播之间
     * 若要修改房间的房间名称，只需要修改title即可
     * 若要修改房间的房间封面，只需要修改uploadCoverUrl即可
     * 若要修改房间的房间名称和封面，只需要同时修改title和uploadCoverUrl即可
     * 若只要修改房间的bizExtend属性间，只需要修改bizExtend即可
     * @param sid 直播间topSid
     * @param title 房间名称
     * @param uploadCoverUrl 上传图片的网址
     * @param bizExtend 自定义扩展属性ThunderLiveMediaInfo = ThunderTripleType + JavaLongType + unknownLong + liveBzType + title
     * @param callBack 设置成功或者失败成功的包装回调
     */
    fun editLiveInfo(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        bizExtend: String,
        callBack: IDataCallback<LpfMedia.EditLiveInfoResp>?
    )

    /**
     * 切换媒体直播类型
     * @param mediaType 媒体类型
     * @param callBack 设置成功或者失败成功的包装回调
     */
    fun updateMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>
    )

    /**
     * 切换媒体直播类型
     * @param mediaType 媒体类型
     * @param callBack 设置成功或者失败成功的包装回调
     */
    fun changeLiveMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>
    )

    /**
     * 设置媒体直播类型（正在开播中不调用）
     * @param mediaType 媒体类型
     */
    fun isPushToCDN(mediaType: Int? = 0, push: Boolean)

    /**
     * 开始直播
     *
     * @param title 房间名称
     * @param coverUrl 封面地址, 可以为空
     * @param extra 业务自定义字段
     * @param liveBzType 初始化的房间SDK类型
     * @param callback 设置成功或者失败成功的包装回调
     * @param audioSourceType 外部音频输入源 0 链接PC端外部音源 1 移动应用内音源 2 麦克风
     * @param liveMode 直播模式，KTV=1，娱乐=0
     */
    fun startLive(
        title: String,
        coverUrl: String,
        extra: String?,
        liveBzType: Int,
        callback: IDataCallback<Int>?,
        audioSourceType: Int? = 2,
        liveMode: Int = 0
    )

    /**
     * 添加要监听的直播质量事件，只用于开播，成功后开启，关播关闭
     * @param startReport 是否上报上行质量数据, true开始上报, false停止上报
     * @param iLivePublishQualityListener 监听开播质量的回调
     */
    fun observeLivePublishQuality(
        startReport: Boolean,
        iLivePublishQualityListener: ILivePublishQualityListener?
    )

    /**
     * 切换直播模式
     *
     * @param mode 切换类型 KTV=1，娱乐=0
     * @param moduleBusinesssType 业务类型：1：ktv 2：娱乐
     * @param callback 设置成功或者失败成功的包装回调
     */
    fun switchLiveMode(
        sid: Long,
        mode: Int,
        moduleBusinesssType: Int,
        callback: IDataCallback<LpfMedia.SwitchLiveModeResp>?
    )

    /**
     * 设置扬声器的后续状态
     * @param status 外放状态true：开启外放;false/null:关闭外放
     * @param callback 设置成功或者失败成功的包装回调
     */
    fun setLoudspeaker(status: Int, callback: IDataCallback<Boolean>?)

    /**
     * 打开/关闭 本地麦克风
     * @param enable 为true表示关闭麦克风
     * @param businessType 模块类型，区分哪个模块调用的，1：ktv，2：娱乐
     */
    fun takeMic(enable: Boolean, businessType: Int = 0)

    /**
     * 结束直播
     *
     * @param callback 设置成功或者失败成功的包装回调
     */
    fun stopLive(callback: IDataCallback<LpfMedia.EndLiveResp>? = null)

    /**
     * 结束直播
     * @param extend 自定义扩展字段
     * @param callback 设置成功或者失败成功的包装回调
     */
    fun stopLive(
        extend: String? = null, callback: IDataCallback<LpfMedia.EndLiveResp>? = null
    )

    /**
     * 结束直播
     * @param extend 自定义扩展字段
     * @param callback 设置成功或者失败成功的包装回调
     */
    fun stopLive(
        extend: String? = null, isLeaveMediaRoom: Boolean = true, callback: IDataCallback<LpfMedia.EndLiveResp>? = null
    )

    /**
     * 结束直播，不需要回调，强制离开房间
     */
    fun stopLive()

    /**
     * 切换前后摄像头
     */
    @Deprecated(message = "该方法通过 请使用switchFrontCamera")
    fun switchCamera()

    /**
     * 静音推流
     */
    @Deprecated(message = "该方法通过 请使用stopLocalAudioStream")
    fun enableAudio(isEnable: Boolean)

    /**
     * 设置直播参数
     */
    fun startLive(startLiveParams: StartLiveParams)

    /**
     * 开播预览
     *
     * @param container 本地Video的Container
     */
    fun startPreview(container: ViewGroup?)

    /**
     * 关播预览
     */
    fun stopPreview()

    /**
     * 设置LocalVideo显示层级，置顶
     *
     * @param onTop 是否在最上层
     */
    fun setPreviewZOrderOnTop(onTop: Boolean)

    /**
     * 切换媒体类型的视图容器
     *
     * @param container 本地Video的Container
     */
    fun switchLocalVideoContainer(container: ViewGroup?)

    /**
     * 销毁直播view
     * 销毁RtcVideo、FragmentContainer
     */
    fun destroyBroadcastView()

    /**
     * 获取音效播放器
     * @return 音效播放器
     */
    fun getAudioFilePlayer(): IAudioFilePlayer?

    /**
     * 获取系统声音播放器
     *
     * @return 系统声音播放器
     */
    fun getAudioPcmPlayer(): IAudioPcmPlayer?

    /**
     * 销毁音频播放器
     */
    fun destroyAudioPlayer()

    /**
     * 销毁系统PCM播放器
     */
    fun destroyAudioPcmPlayer()


    /**
     * Destroy hook of this broadcast component. It takes no callback and returns nothing, so
     * callers cannot observe when it finishes or whether it fails. This interface does not tie it
     * to stopLive or the destroy methods above, so callers that need the live ended or the players
     * and views released should call those themselves.
     */
    fun onDestroy()

    /**
     *
     * 上传封面地址
     * @param imagePath 本地封面地址
     * @param callback 获取点播封面CDN图片连接请求回调
     */
    fun uploadCoverUrl(imagePath: String, callback: IDataCallback<String>?)
}
