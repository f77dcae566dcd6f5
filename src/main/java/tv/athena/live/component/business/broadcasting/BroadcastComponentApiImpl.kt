/*
 * Serves as the broadcaster-side API: live lifecycle requests (start, stop, permission checks,
 * cover upload, room and media type changes) go to the view model's iBroadcast, and preview calls
 * go to the view. A long list of audio and video engine calls is forwarded unchanged to the
 * ThunderHandle. Construct it with the handle, then call onCreate or setComponent before anything
 * else, because every component-backed call does nothing until then. As a Thunder event listener,
 * it buffers local video stats, reports encode parameters to the server and sends a one-time CDN
 * push request. Publish quality results come either from report responses or from heartbeat
 * broadcasts; they are mapped to levels and passed to the listener registered through
 * observeLivePublishQuality.
 */
package tv.athena.live.component.business.broadcasting

import android.view.ViewGroup
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.LiveTranscoding
import com.thunder.livesdk.ThunderAudioFilePlayer
import com.thunder.livesdk.ThunderAudioPcmPlayer
import com.thunder.livesdk.ThunderEventHandler.LocalVideoStats
import com.thunder.livesdk.ThunderMultiVideoViewParam
import com.thunder.livesdk.ThunderRtcConstant
import com.thunder.livesdk.ThunderVideoCanvas
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.thunder.livesdk.video.IVideoCaptureObserver
import com.yy.liveplatform.proto.nano.LpfHeartbeat.ConfigMediaParam
import com.yy.liveplatform.proto.nano.LpfHeartbeat.EncodeMediaParam
import com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishMediaParam
import com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResult
import com.yy.liveplatform.proto.nano.LpfHeartbeat.LivePublishQualityResultCast
import com.yy.liveplatform.proto.nano.LpfHeartbeat.ReportLivePublishMediaParamReq
import com.yy.liveplatform.proto.nano.LpfHeartbeat.ReportLivePublishMediaParamResp
import com.yy.liveplatform.proto.nano.LpfMedia
import com.yy.liveplatform.proto.nano.LpfMedia.StreamPushCDNReq
import com.yy.liveplatform.proto.nano.LpfMedia.StreamPushCDNResp
import com.yy.mediaframework.gpuimage.custom.IGPUProcess
import java.nio.ByteBuffer
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IAudioFilePlayer
import tv.athena.live.api.broadcast.IAudioPcmPlayer
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.ILivePublishQualityListener
import tv.athena.live.api.broadcast.bean.LivePublishQuality
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.IThunderBlotApi
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import tv.athena.live.component.business.broadcasting.accessibility.audio.AudioFilePlayerImpl
import tv.athena.live.component.business.broadcasting.accessibility.audio.AudioPcmPlayerImpl
import tv.athena.live.component.business.broadcasting.repository.BroadcastRepository
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResult
import tv.athena.service.api.message.BroadcastMessage

/**
 * 组件
 */
class BroadcastComponentApiImpl : AbscThunderEventListener, IBroadcastComponentApi, IThunderBlotApi {

    /**
     * Null until setComponent runs; every call that reaches the component through these safe-calls
     * silently does nothing before then.
     */
    private var mBroadcastViewModel: BroadcastViewModel? = null
    private var mBroadcastView: BroadcastView? = null
    private var mBroadcastComponent: BroadcastComponent? = null
    private var TAG = "BroadcastComponentApiImpl"
    /**
     * The side the camera is assumed to face. It starts true, so the first switchCamera asks for
     * the back camera. Only switchCamera updates it: switchFrontCamera further down forwards
     * straight to the handle and leaves this flag as it was.
     */
    private var mFrontCamera = true

    /**
     * Becomes true only after the server answers a CDN push request with code 0, and from then on
     * it blocks further pushCdnReq calls. onVideoSizeChanged and onDestroy set it back to false.
     */
    private var hasReqPushCdn = false
    /**
     * Mirrors the last startReport passed to observeLivePublishQuality while a stream room id was
     * known; notifyLivePublishQuality delivers nothing while it is false.
     */
    private var mStartReportLivePublishParams = false

    private var mILivePublishQualityListener: ILivePublishQualityListener? = null

    /**
     * Set only by isPushToCDN. pushCdnReq sends nothing while it is false, and it copies the
     * stored media type into the request when that type is non-null.
     */
    private var isPushToCDN = false
    private var mPushCdnMediaType: Int? = null

    /**
     * Created lazily by the getters below and reused afterwards. The destroy methods release the
     * underlying player but keep the reference, so a later getter call returns the same object.
     */
    private var iAudioFilePlayer: IAudioFilePlayer? = null
    private var iAudioPcmPlayer: IAudioPcmPlayer? = null

    override fun getApiKey(): Class<out IBroadcastComponentApi> {
        return IBroadcastComponentApi::class.java
    }

    /**
     * Assigned once in the constructor; every engine call and event registration in this class
     * goes through it.
     */
    private val mThunderHandle: ThunderHandle

    /**
     * Caches the view and the view model. It then subscribes to Sly messages, which the generated
     * binder delivers to onLivePublishQualityResult, and registers for Thunder events so that
     * onLocalVideoStats and onVideoSizeChanged start arriving.
     */
    fun setComponent(broadcastComponent: BroadcastComponent) {
        Logger2.i(TAG, "setComponent (${broadcastComponent})")
        mBroadcastComponent = broadcastComponent
        mBroadcastView = broadcastComponent.getView()
        mBroadcastViewModel = broadcastComponent.getViewModel()
        Sly.subscribe(this)
        mThunderHandle.registerThunderEventListener(this)
    }


    constructor(mThunderHandle: ThunderHandle) : super() {
        this.mThunderHandle = mThunderHandle
    }

    fun onCreate(broadcastComponent: BroadcastComponent) {
        Logger2.i(TAG, "onCreate (${broadcastComponent})")
        setComponent(broadcastComponent)
    }

    /**
     * Undoes both registrations made in setComponent and clears the CDN push flag. Buffered stats,
     * the quality listener and the push-to-CDN settings are kept.
     */
    override fun onDestroy() {
        Sly.unsubscribe(this)
        mThunderHandle.unRegisterRtcEventListener(this)
        hasReqPushCdn = false
    }

    /**
     * 停止直播
     */
    override fun stopLive() {
        // Stops with no extend data and no callback; the chain below ends with the media room
        // being left.
        stopLive(null, null)
    }

    /**
     * 停止直播
     */
    override fun stopLive(callback: IDataCallback<LpfMedia.EndLiveResp>?) {
        stopLive(null, callback)
    }

    /**
     * 停止直播
     */
    override fun stopLive(extend: String?, callback: IDataCallback<LpfMedia.EndLiveResp>?) {
        // The shorter overloads end here with isLeaveMediaRoom set to true, so they also release
        // the audio file player and the broadcast view.
        stopLive(extend, true, callback)
    }

    /**
     * 停止直播
     */
    override fun stopLive(
        extend: String?,
        isLeaveMediaRoom: Boolean,
        callback: IDataCallback<LpfMedia.EndLiveResp>?
    ) {
        // The view model stops the live first. The audio file player and the view are torn down
        // only when the media room is left, and the PCM player is not destroyed on this path.
        mBroadcastViewModel?.iBroadcast
            ?.stopLive(extend, isLeaveMediaRoom, callback)
        if (isLeaveMediaRoom) {
            destroyAudioPlayer()
            destroyBroadcastView()
        }
    }

    /**
     * 开始预览
     */
    override fun startPreview(viewGroup: ViewGroup?) {
        // Preview start is handled by the view, while stopPreview below talks to the handle
        // directly.
        mBroadcastView?.startPreview(viewGroup)
    }

    /**
     * 开始直播
     */
    override fun startLive(
        title: String,
        coverUrl: String,
        extend: String?,
        liveBzType: Int,
        callBack: IDataCallback<Int>?,
        audioSourceType: Int?,
        liveMode: Int
    ) {
        // audioSourceType is forced non-null, so a null value throws. Arguments of a safe call are
        // evaluated only when iBroadcast exists, so before setComponent nothing is checked.
        mBroadcastViewModel?.iBroadcast
            ?.startLive(title, coverUrl, extend, liveBzType, audioSourceType!!, callBack, liveMode)
    }

    /**
     * 开始直播
     */
    override fun startLive(startLiveParams: StartLiveParams) {
        mBroadcastViewModel?.iBroadcast
            ?.startLive(startLiveParams)
    }

    /**
     * 上传封面
     */
    override fun uploadCoverUrl(imagePath: String, callback: IDataCallback<String>?) {
        mBroadcastViewModel?.iBroadcast
            ?.uploadCoverUrl(imagePath, callback)
    }

    /**
     * 切换前/后置摄像头
     */
    override fun switchCamera() {
        // Flips first, then applies. From the initial state this passes false, selecting the back
        // camera, and the next call passes true again.
        mFrontCamera = !mFrontCamera
        mThunderHandle.switchFrontCamera(mFrontCamera)
    }


    /**
     * 注册RTC事件通知
     */
    override fun registerAbsThunderEventListener(listener: AbscThunderEventListener) {
        // Listeners added here receive the same Thunder events as this object, which registered
        // itself in setComponent.
        mThunderHandle.registerThunderEventListener(listener)
    }

    /**
     * 取消注册RTC事件通知
     */
    override fun unRegisterAbsThunderEventListener(listener: AbscThunderEventListener) {
        mThunderHandle.unRegisterRtcEventListener(listener)
    }

    /**
     * 取消注册所有RTC事件通知
     */
    override fun unRegisterAllAbsThunderEventListener() {
        mThunderHandle.unRegisterAllRtcEventListener()
    }

    /**
     * Stops sending local video before stopping the camera preview; stopLocalVideoStream takes
     * true to mean stop.
     */
    override fun stopPreview() {
        Logger2.i(TAG, "stopPreview()")
        mThunderHandle.stopLocalVideoStream(true)
        mThunderHandle.stopVideoPreview()
    }

    override fun setPreviewZOrderOnTop(onTop: Boolean) {
        mBroadcastView?.setPreviewZOrderOnTop(onTop)
    }


    override fun switchLocalVideoContainer(viewGroup: ViewGroup?) {
        mBroadcastView?.switchLocalVideoContainer(viewGroup)
    }

    override fun takeMic(isEnable: Boolean, mediaType: Int) {
        mBroadcastViewModel?.iBroadcast?.takeMic(isEnable, mediaType)
    }

    override fun enableAudio(isEnable: Boolean) {
        Logger2.i(TAG, "enableAudioEngine,isEnable:$isEnable")
        // The engine flag means stop, so it is inverted: enableAudio(true) sends
        // stopLocalAudioStream(false).
        mThunderHandle.stopLocalAudioStream(!isEnable)
    }

    /**
     * Built on the first request around the shared handle; later calls get the cached instance.
     */
    override fun getAudioFilePlayer(): IAudioFilePlayer? {
        if (iAudioFilePlayer == null) {
            iAudioFilePlayer = AudioFilePlayerImpl(mThunderHandle)
        }
         return iAudioFilePlayer
    }

    /**
     * Releases only the file player; the PCM player has its own destroyAudioPcmPlayer. stopLive
     * also calls this when leaving the media room.
     */
    override fun destroyAudioPlayer() {
        iAudioFilePlayer?.destroyAudioFilePlayer()
    }


    override fun getAudioPcmPlayer(): IAudioPcmPlayer? {
        if (iAudioPcmPlayer == null) {
            iAudioPcmPlayer = AudioPcmPlayerImpl(mThunderHandle)
        }
         return iAudioPcmPlayer
    }

    override fun destroyAudioPcmPlayer() {
        iAudioPcmPlayer?.destroyAudioFilePlayer()
    }

    override fun checkLivePermission(
        liveBzType: Int,
        callBack: IDataCallback<LpfMedia.CheckLivePermissionResp>
    ) {
        mBroadcastViewModel?.iBroadcast
            ?.checkLivePermission(liveBzType, callBack)
    }


    /**
     * Number of samples in a full report; when the buffer reaches this size it is reported and
     * cleared.
     */
    private var mCollectSize = 15 //收集数据个数
    /**
     * Buffer size at which the first, single-sample report and the CDN push attempt happen.
     */
    private var mFirstCollectPoint = 1 //采集第一个上传一次，之后15次
    /**
     * Holds the local video stats gathered since the last clear, pre-sized to mCollectSize.
     */
    private var mLocalVideoStats: java.util.ArrayList<LocalVideoStats> =
        java.util.ArrayList<LocalVideoStats>(
            mCollectSize
        )

    /**
     * Appends one sample, then acts on the new buffer size. Starting from an empty buffer, sample
     * 1 reports a one-entry list and attempts the CDN push. Sample 15 reports all 15 entries and
     * clears the buffer. Sample 16 then brings the size back to 1 and triggers another report and
     * another push attempt, which is skipped once hasReqPushCdn is true. Reports therefore go out
     * at samples 1, 15, 16, 30, 31 and so on.
     */
    private fun addLocalVideoStats(localVideoStats: LocalVideoStats, streamRoomId: String) {
        mLocalVideoStats.add(localVideoStats)
        val index = mLocalVideoStats!!.size
        if (index == mFirstCollectPoint) {
            reportLivePublishParams(streamRoomId)
            pushCdnReq(mPushCdnMediaType, localVideoStats)
        } else if (index == mCollectSize) {
            reportLivePublishParams(streamRoomId)
            mLocalVideoStats.clear()
        }
    }

    //上报推流编码参数Req
    private fun reportLivePublishParams(streamRoomId: String) { //配置参数取第一次的采样
        // Builds the request from the whole buffer, which must not be empty because first() throws
        // on an empty list. Only addLocalVideoStats calls this, right after adding a sample. The
        // configured bitrate, frame rate, size and codec type come from the oldest sample only.
        var configParam =
            ConfigMediaParam()

        var encodeParams = arrayListOf<EncodeMediaParam>()
        //视频输出编码
        val first: LocalVideoStats = mLocalVideoStats.first()
        configParam.videoBitrate = first.configBitRate
        configParam.videoFrameRate = first.configFrameRate
        configParam.videoHeight = first.configHeight
        configParam.videoWidth = first.configWidth
        var videoCodecType = first.codecType
        //目前是全部上传
        for (p in mLocalVideoStats) {
            val encodeParam = EncodeMediaParam()
            encodeParam.videoBitrate = p.encodedBitrate
            encodeParam.videoHeight = p.encodedFrameHeight
            encodeParam.videoWidth = p.encodedFrameWidth
            encodeParams.add(encodeParam)

        }
        val livePublishMediaParam =
            LivePublishMediaParam()
        livePublishMediaParam.configParam = configParam
        livePublishMediaParam.encodeParams = encodeParams.toTypedArray()
        livePublishMediaParam.videoCodecType = videoCodecType

        val reportLivePublishMediaParamReq =
            ReportLivePublishMediaParamReq()
        reportLivePublishMediaParamReq.param = livePublishMediaParam
        // The raw stream room id is sent as bzSid, without the StreamRoomId_ prefix used when
        // subscribing to broadcasts.
        reportLivePublishMediaParamReq.bzSid = streamRoomId

        // Sent asynchronously; a failure is only logged in the callback below.
        BroadcastRepository.reportLivePublishMediaParam(reportLivePublishMediaParamReq,
            object :
                ServiceUtils.SvcResultCusRetryCallBack<ReportLivePublishMediaParamResp>() {
                override fun get(): ReportLivePublishMediaParamResp {
                    return ReportLivePublishMediaParamResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: java.lang.Exception?
                ) {
                    Logger2.i(TAG, "reportLivePublishMediaParam onMessageFail $errorCode, ${ex?.message}")
                }

                override fun onMessageSuccess(response: ServiceResult<ReportLivePublishMediaParamResp>) {
                    Logger2.i(TAG, "reportLivePublishMediaParam onMessageSuccess ${response?.message?.code}")
                    // Only a response with code 0 and a non-null quality result reaches
                    // notifyLivePublishQuality, which then applies its own observing checks.
                    if (response?.message?.code == 0) {
                        if (response?.message?.qualityResult == null) {
                            Logger2.i(TAG, "reportLivePublishMediaParam qualityResult == null")
                            return
                        }
                        notifyLivePublishQuality(
                            streamRoomId,
                            response?.message?.qualityResult!!
                        )
                    }
                }

            })

    }

    /**
     * Needs the stream room id from the common view model. With id 123, startReport true stores
     * the listener and subscribes StreamRoomId_123; false drops the listener and unsubscribes it.
     * If there is no id, only a log line is written, and the listener and the flag keep their
     * previous values.
     */
    override fun observeLivePublishQuality(
        startReport: Boolean,
        iLivePublishQualityListener: ILivePublishQualityListener?
    ) {
        Logger2.i(TAG, "observeLivePublishQuality ($startReport, $iLivePublishQualityListener)")
        mBroadcastComponent?.getComponentContext()?.getCommonViewModel()?.getStreamRoomId()?.let {
            val streamRoomId = "StreamRoomId_$it"
            val streamRoomIds = HashSet<String>()
            streamRoomIds.add(streamRoomId)
            if (startReport) {
                mILivePublishQualityListener = iLivePublishQualityListener
                ServiceUtils.subscribeStrBroadcast(streamRoomIds)
            } else {
                mILivePublishQualityListener = null
                ServiceUtils.unSubscribeStrBroadcast(streamRoomIds)
            }
            mStartReportLivePublishParams = startReport
            return
        }
        Logger2.i(TAG, "observeLivePublishQuality failed streamRoomId == null")
    }

    /**
     * Called by the Sly binder for every BroadcastMessage. Only type lpfHeartbeat is parsed, and a
     * result is passed on only when its bzSid equals the current stream room id. When there is no
     * room id, the comparison is made against "-1".
     */
    @MessageBinding
    fun onLivePublishQualityResult(message: BroadcastMessage?) {
        message?.let {
            if (it.type == "lpfHeartbeat") {
                val livePublishQualityResultCast =
                    LivePublishQualityResultCast.parseFrom(it.data)
                val streamRoomId = mBroadcastComponent?.componentContext?.commonViewModel?.streamRoomId ?: "-1"
                if (livePublishQualityResultCast.bzSid == streamRoomId) {
                    Logger2.i(TAG, "onLivePublishQualityResult $livePublishQualityResultCast")
                    val livePublishQualityResult = livePublishQualityResultCast.qualityResult
                    notifyLivePublishQuality(streamRoomId, livePublishQualityResult)
                }
            }
        }
    }

    /**
     * Maps catonLevel 1, 2, 3 and 4 to NORMAL, WEAK, MEDIUM and HIGH; any other value, such as 0
     * or 5, produces no notification. A mapped result reaches the listener only while observing is
     * on and a listener is set.
     */
    private fun notifyLivePublishQuality(
        streamRoomId: String,
        livePublishQualityResult: LivePublishQualityResult
    ) {
        var livePublishQuality: LivePublishQuality? = null
        when (livePublishQualityResult.catonLevel) {
            1 -> {
                livePublishQuality =
                    LivePublishQuality(
                        streamRoomId,
                        livePublishQualityResult.liveUid.toString(), LivePublishQuality.CatTonLeval.NORMAL
                    )
            }
            2 -> {
                livePublishQuality =
                    LivePublishQuality(
                        streamRoomId,
                        livePublishQualityResult.liveUid.toString(), LivePublishQuality.CatTonLeval.WEAK
                    )
            }
            3 -> {
                livePublishQuality =
                    LivePublishQuality(
                        streamRoomId,
                        livePublishQualityResult.liveUid.toString(), LivePublishQuality.CatTonLeval.MEDIUM
                    )
            }
            4 -> {
                livePublishQuality =
                    LivePublishQuality(
                        streamRoomId,
                        livePublishQualityResult.liveUid.toString(), LivePublishQuality.CatTonLeval.HIGH
                    )
            }
        }
        if (livePublishQuality != null) {
            if (mStartReportLivePublishParams) {
                if (mILivePublishQualityListener != null) {
                    Logger2.i(TAG, "notifyLivePublishQuality $livePublishQuality")
                    mILivePublishQualityListener?.notifyLivePublishQuality(livePublishQuality)
                }
            }
        }
    }

    /**
     * Each stats sample from the engine is buffered only while a stream room id exists; samples
     * that arrive without one are dropped.
     */
    override fun onLocalVideoStats(localVideoStats: LocalVideoStats) {
        super.onLocalVideoStats(localVideoStats)
        mBroadcastComponent?.componentContext?.commonViewModel?.streamRoomId?.let {
           addLocalVideoStats(
                localVideoStats,
                it
            )
        }
    }

    /**
     * Any size change, whatever the uid, empties the buffer and clears the push flag. The next
     * sample therefore sends a fresh single-sample report with the new configuration and may send
     * a new CDN push request.
     */
    override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, rotation: Int) {
        super.onVideoSizeChanged(uid, width, height, rotation)
        mLocalVideoStats.clear()
        hasReqPushCdn = false
    }

    /**
     * Stores the switch and the media type. If samples are already buffered, it tries the push at
     * once with the newest one; otherwise the next first sample in addLocalVideoStats triggers the
     * attempt. Passing false only stops later requests.
     */
    override fun isPushToCDN(mediaType: Int?, push: Boolean) {
        Logger2.i(TAG, "isPushToCDN $mediaType,  $push")
        isPushToCDN = push
        mPushCdnMediaType = mediaType
        if (mLocalVideoStats.isNotEmpty()) {
            pushCdnReq(mPushCdnMediaType, mLocalVideoStats.last())
        }
    }

    /**
     * Returns early unless pushing is enabled and no request has succeeded yet. Because
     * hasReqPushCdn is set only on a code 0 response, a failed request is sent again at the next
     * trigger.
     */
    private fun pushCdnReq(mediaType: Int?, localVideoStats: LocalVideoStats) {
        Logger2.i(TAG, "pushCdnReq  isPushToCDN :" + isPushToCDN + " ; " + hasReqPushCdn)
        if (!isPushToCDN) return
        if (hasReqPushCdn) return

        val streamPushCDNReq = StreamPushCDNReq()
        val streamRoomId = mBroadcastComponent?.componentContext?.commonViewModel?.streamRoomId
        streamPushCDNReq.bzSid = streamRoomId
        // The media type is set only when it is non-null; otherwise the request keeps its default
        // value.
        mediaType?.let {
            streamPushCDNReq.mediaType = mediaType
        }
        Logger2.i(TAG, "pushCdnReq  streamPushCDNReq")
        // The request carries the configured bitrate, frame rate and size of the given sample, not
        // its encoded values.
        val configMediaParam = ConfigMediaParam()
        configMediaParam.videoBitrate = localVideoStats.configBitRate
        configMediaParam.videoFrameRate = localVideoStats.configFrameRate
        configMediaParam.videoWidth = localVideoStats.configWidth
        configMediaParam.videoHeight = localVideoStats.configHeight
        streamPushCDNReq.configMediaParam = configMediaParam
        streamPushCDNReq.bzSid = mBroadcastComponent?.componentContext?.commonViewModel?.streamRoomId
        BroadcastRepository.streamPushCDNReq(
            streamPushCDNReq,
            object :
                ServiceUtils.SvcResultCusRetryCallBack<StreamPushCDNResp>() {
                override fun get(): StreamPushCDNResp {
                    return StreamPushCDNResp()
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    ex: java.lang.Exception?
                ) {
                    Logger2.i(TAG, "isPushToCDN onMessageFail $errorCode")
                }

                override fun onMessageSuccess(response: ServiceResult<StreamPushCDNResp>) {
                    Logger2.i(
                        TAG,
                        "isPushToCDN onMessageSuccess ${response?.message?.code}"
                    )
                    if (response?.message?.code == 0) {
                        hasReqPushCdn = true
                    }
                }


            }




        )
    }

    override fun changeLiveRoomType(
        liveBzType: Int,
        positionStretchType: Int,
        callBack: IDataCallback<LpfMedia.ChangeLiveRoomTypeResp>
    ) {
        mBroadcastViewModel?.iBroadcast
            ?.changeLiveRoomType(liveBzType, positionStretchType, callBack)
    }

    override fun changeLiveMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>
    ) {
        mBroadcastViewModel?.iBroadcast
            ?.changeLiveMediaType(mediaType, callBack)
    }

    override fun updateMediaType(
        mediaType: Int,
        callBack: IDataCallback<LpfMedia.UpdateMediaTypeResp>
    ) {
        mBroadcastViewModel?.iBroadcast
            ?.updateMediaType(mediaType, callBack)
    }

    override fun switchLiveMode(
        sid: Long,
        mode: Int,
        businessType: Int,
        callBack: IDataCallback<LpfMedia.SwitchLiveModeResp>?
    ) {
        mBroadcastViewModel?.iBroadcast?.switchLiveMode(sid, mode, businessType, callBack)
    }

    override fun editLiveInfo(
        sid: Long,
        title: String,
        uploadCoverUrl: String,
        bizExtend: String,
        callBack: IDataCallback<LpfMedia.EditLiveInfoResp>?
    ) {
        mBroadcastViewModel?.iBroadcast?.editLiveInfo(sid, title, uploadCoverUrl, bizExtend, callBack)
    }

    override fun updateUserAudioControlStatus(
        sid: Long,
        uid: Long,
        op: Int,
        businessType: Int,
        callBack: IDataCallback<LpfMedia.UpdateUserAudioControlStatusResp>?
    ) {
        mBroadcastViewModel?.iBroadcast?.updateUserAudioControlStatus(sid, uid, op, businessType, callBack)
    }

    /**
     * stopLive also calls this when the media room is left.
     */
    override fun destroyBroadcastView() {
        mBroadcastView?.destroyView()
    }

    /**
     * A volume from 0 to 400 inclusive turns the loudspeaker on, sets the volume and reports true.
     * Any other value, for example 401 or -1, turns the loudspeaker off and reports error -1. The
     * return codes of the engine calls are not checked.
     */
    override fun setLoudspeaker(volume: Int, callBack: IDataCallback<Boolean>?) {
        if (volume in 0..400) {
            enableLoudspeaker(true)
            setLoudSpeakerVolume(volume)
            if (callBack != null) {
                callBack.onDataLoaded(true)
            }
        } else {
            enableLoudspeaker(false)
            if (callBack != null) {
                callBack.onDataNotAvailable(-1, "Loadspeaker is not enable")
            }
        }
    }


    // 以下为代理thunder接口范围
    override fun addPublishOriginStreamUrl(url: String): Int? {
        return mThunderHandle.addPublishOriginStreamUrl(url)
    }

    override fun addPublishTranscodingStreamUrl(taskId: String, url: String): Int? {
        return mThunderHandle.addPublishTranscodingStreamUrl(taskId, url)
    }

    override fun addSubscribe(roomId: String, uid: String): Int? {
        return mThunderHandle.addSubscribe(roomId, uid)
    }

    /**
     * Nothing is cached here, unlike getAudioFilePlayer; each call asks the handle for a player.
     */
    override fun createAudioFilePlayer(): ThunderAudioFilePlayer? {
       return mThunderHandle.createAudioFilePlayer()
    }

    override fun createAudioPcmPlayer(): ThunderAudioPcmPlayer? {
        return mThunderHandle.createAudioPcmPlayer()
    }

    override fun destroyAudioFilePlayer(audioFilePlayer: ThunderAudioFilePlayer) {
        return mThunderHandle.destroyAudioFilePlayer(audioFilePlayer)
    }

    override fun destroyAudioPcmPlayer(audioPcmPlayer: ThunderAudioPcmPlayer) {
        return mThunderHandle.destroyAudioPcmPlayer(audioPcmPlayer)
    }

    override fun disableAudioEngine(): Int? {
        return mThunderHandle.disableAudioEngine()
    }

    override fun disableVideoEngine(): Int? {
        return mThunderHandle.disableVideoEngine()
    }

    override fun enableAudioDataIndication(enablePlay: Boolean) {
        return mThunderHandle.enableAudioDataIndication(enablePlay)
    }

    override fun enableAudioEngine(): Int? {
        return mThunderHandle.enableAudioEngine()
    }

    override fun enableAudioPlaySpectrum(enable: Boolean) {
        return mThunderHandle.enableAudioPlaySpectrum(enable)
    }

    override fun enableAudioVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int? {
        return mThunderHandle.enableAudioVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
    }

    override fun enableCapturePcmDataCallBack(enable: Boolean, sampleRate: Int, channel: Int) {
        return mThunderHandle.enableCapturePcmDataCallBack(enable, sampleRate, channel)
    }

    override fun enableCaptureVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int? {
        return mThunderHandle.enableCaptureVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
    }

    override fun enableLocalVideoCapture(enable: Boolean): Int? {
        return mThunderHandle.enableLocalVideoCapture(enable)
    }

    /**
     * setLoudspeaker also uses this to switch the loudspeaker on or off.
     */
    override fun enableLoudspeaker(enabled: Boolean): Int {
        return mThunderHandle.enableLoudspeaker(enabled)
    }

    override fun enableRenderPcmDataCallBack(enable: Boolean, sampleRate: Int, channel: Int) {
        return mThunderHandle.enableRenderPcmDataCallBack(enable, sampleRate, channel)
    }

    override fun enableVideoEngine(): Int? {
        return mThunderHandle.enableVideoEngine()
    }

    override fun isLoudspeakerEnabled(): Boolean {
        return mThunderHandle.isLoudspeakerEnabled()
    }

    override fun registerVideoCaptureFrameObserver(
        observer: IVideoCaptureObserver
    ): Int{
        return mThunderHandle.registerVideoCaptureFrameObserver(observer)
    }

    override fun registerVideoCaptureFrameObserver_2(
        observer: IVideoCaptureObserver?
    ): Int? {
        return mThunderHandle.registerVideoCaptureFrameObserver_2(observer)
    }

    override fun registerVideoCaptureTextureObserver(observer: IGPUProcess): Int {
        return mThunderHandle.registerVideoCaptureTextureObserver(observer)
    }

    override fun registerVideoCaptureTextureObserver_2(observer: IGPUProcess?): Int? {
        return mThunderHandle.registerVideoCaptureTextureObserver_2(observer)
    }

    override fun removeLiveTranscodingTask(taskId: String): Int? {
        return mThunderHandle.removeLiveTranscodingTask(taskId)
    }

    override fun removePublishOriginStreamUrl(url: String): Int? {
        return mThunderHandle.removePublishOriginStreamUrl(url)
    }

    override fun removeSubscribe(roomId: String, uid: String): Int? {
        return mThunderHandle.removeSubscribe(roomId, uid)
    }

    override fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int {
        return mThunderHandle.sendMediaExtraInfo(data, dataLen)
    }

    override fun sendUserAppMsgData(msgData: ByteArray): Int? {
        return mThunderHandle.sendUserAppMsgData(msgData)
    }

    override fun setArea(area: Int): Int? {
        return mThunderHandle.setArea(area)
    }

    override fun setAudioConfig(profile: Int, commutMode: Int, scenarioMode: Int): Int? {
        return mThunderHandle.setAudioConfig(profile, commutMode, scenarioMode)
    }

    override fun setAudioSourceType(mode: Int) {
        return mThunderHandle.setAudioSourceType(mode)
    }

    override fun setAudioVolumeIndication(
        interval: Int,
        moreThanThd: Int,
        lessThanThd: Int,
        smooth: Int
    ): Int? {
        return mThunderHandle.setAudioVolumeIndication(interval, moreThanThd, lessThanThd, smooth)
    }

    override fun setCompressorParam(param: ThunderRtcConstant.CompressorParam): Int? {
        return mThunderHandle.setCompressorParam(param)
    }

    override fun setEnableCompressor(enabled: Boolean): Int? {
        return mThunderHandle.setEnableCompressor(enabled)
    }

    override fun setEnableEqualizer(enabled: Boolean): Int? {
        return mThunderHandle.setEnableEqualizer(enabled)
    }

    override fun setEnableLimiter(enabled: Boolean): Int? {
        return mThunderHandle.setEnableLimiter(enabled)
    }

    override fun setEnableReverb(enabled: Boolean): Int? {
        return mThunderHandle.setEnableReverb(enabled)
    }

    override fun setEqGains(gains: IntArray): Int? {
        return mThunderHandle.setEqGains(gains)
    }

    override fun setExternalAudioProcessor(eap: Long) {
        return mThunderHandle.setExternalAudioProcessor(eap)
    }

    override fun setLimiterParam(param: ThunderRtcConstant.LimterParam): Int? {
        return mThunderHandle.setLimiterParam(param)
    }

    override fun setLiveTranscodingTask(
        taskId: String,
        transcoding: LiveTranscoding
    ): Int? {
        return mThunderHandle.setLiveTranscodingTask(taskId, transcoding)
    }

    override fun setLocalCanvasScaleMode(mode: Int): Int? {
        return mThunderHandle.setLocalCanvasScaleMode(mode)
    }

    override fun setLocalVideoCanvas(localThunderVideoCanvas: ThunderVideoCanvas): Int? {
        return mThunderHandle.setLocalVideoCanvas(localThunderVideoCanvas)
    }

    override fun setLocalVideoMirrorMode(mode: Int): Int? {
        return mThunderHandle.setLocalVideoMirrorMode(mode)
    }

    /**
     * setLoudspeaker also uses this after its own 0 to 400 range check; a direct call gets no
     * range check here.
     */
    override fun setLoudSpeakerVolume(volume: Int): Int {
        return mThunderHandle.setLoudSpeakerVolume(volume)
    }

    override fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int {
        return mThunderHandle.setMediaExtraInfoCallback(callback)
    }

    override fun setMediaMode(mode: Int): Int? {
        return mThunderHandle.setMediaMode(mode)
    }

    override fun setMicVolume(volume: Int): Int? {
        return mThunderHandle.setMicVolume(volume)
    }

    override fun setMultiVideoViewLayout(params: ThunderMultiVideoViewParam) {
        return mThunderHandle.setMultiVideoViewLayout(params)
    }

    override fun setParameters(options: String): Int? {
        return mThunderHandle.setParameters(options)
    }

    override fun setRemoteCanvasScaleMode(uid: String, mode: Int): Int? {
        return mThunderHandle.setRemoteCanvasScaleMode(uid, mode)
    }

    override fun setRemotePlayType(playType: Int) {
        return mThunderHandle.setRemotePlayType(playType)
    }

    override fun setRemoteVideoCanvas(remoteView: ThunderVideoCanvas): Int? {
        return mThunderHandle.setRemoteVideoCanvas(remoteView)
    }

    override fun setReverbExParameter(param: ThunderRtcConstant.ReverbExParameter): Int? {
        return mThunderHandle.setReverbExParameter(param)
    }

    @Deprecated("该方法通过 请使用setMediaMode和setRoomMode接口 联合实现")
    override fun setRoomConfig(profile: Int, channelProfile: Int): Int? {
        return mThunderHandle.setRoomConfig(profile, channelProfile)
    }

    override fun setRoomMode(mode: Int) {
        return mThunderHandle.setRoomMode(mode)
    }

    override fun setSceneId(sceneId: Long) {
        return mThunderHandle.setSceneId(sceneId)
    }

    override fun setUse64bitUid(is64bitUid: Boolean): Int? {
        return mThunderHandle.setUse64bitUid(is64bitUid)
    }

    override fun setVideoCaptureOrientation(orientation: Int): Int {
        return mThunderHandle.setVideoCaptureOrientation(orientation)
    }

    override fun setVideoEncoderConfig(yyVideoConfig: ThunderVideoEncoderConfiguration): Int? {
        return mThunderHandle.setVideoEncoderConfig(yyVideoConfig)
    }

    override fun setVoiceChanger(mode: Int): Int? {
        return mThunderHandle.setVoiceChanger(mode)
    }

    override fun startAudioSaver(fileName: String, saverMode: Int, fileMode: Int): Boolean {
        return mThunderHandle.startAudioSaver(fileName, saverMode, fileMode)
    }

    override fun startVideoPreview(): Int? {
        return mThunderHandle.startVideoPreview()
    }

    override fun stopAllRemoteAudioStreams(stop: Boolean): Int? {
        return mThunderHandle.stopAllRemoteAudioStreams(stop)
    }

    override fun stopAllRemoteVideoStreams(stop: Boolean): Int? {
        return mThunderHandle.stopAllRemoteVideoStreams(stop)
    }

    override fun stopAudioSaver(): Boolean {
        return mThunderHandle.stopAudioSaver()
    }

    /**
     * Same engine call as enableAudio, but the stop meaning is passed through without being
     * inverted.
     */
    override fun stopLocalAudioStream(stop: Boolean): Int? {
        return mThunderHandle.stopLocalAudioStream(stop)
    }

    override fun stopLocalVideoStream(stop: Boolean): Int? {
        return mThunderHandle.stopLocalVideoStream(stop)
    }

    override fun stopRemoteAudioStream(uid: String, stop: Boolean): Int? {
        return mThunderHandle.stopRemoteAudioStream(uid, stop)
    }

    override fun stopRemoteVideoStream(uid: String, stop: Boolean): Int? {
        return mThunderHandle.stopRemoteVideoStream(uid, stop)
    }

    override fun stopVideoPreview(): Int? {
        return mThunderHandle.stopVideoPreview()
    }

    /**
     * Does not update mFrontCamera, so a later switchCamera toggles from that flag's value, not
     * from the camera chosen here.
     */
    override fun switchFrontCamera(bFront: Boolean): Int? {
        return mThunderHandle.switchFrontCamera(bFront)
    }

    override fun updateToken(token: ByteArray): Int? {
        return mThunderHandle.updateToken(token)
    }

    // 以上为代理thunder接口
}
