/*
 * Tracks whether faces appear in a video call and turns that into report prompts and a violation
 * report. For a non-male user, local face-detection frames arrive in onChanged. They are throttled
 * and sent to the peer as a serialized FaceDetectResult through ILinkDS. Meanwhile the live-time
 * observer checks three no-face timers and stamps a report code onto that same message and into
 * reportLiveData. Incoming peer messages update targetHasFaceData, a face-message count and a
 * one-shot triggerReport flag, and for a male user the link-status observer sends that count when
 * a connected call ends. initFaceMonitor registers everything and loads config, and clearData
 * removes the registrations.
 */
package com.duowan.voice.videochat.facemonitor

import androidx.lifecycle.Observer
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.facemask.IFaceMaskDS
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.utils.isMediaPlayType
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.google.gson.annotations.SerializedName
import com.google.protobuf.nano.MessageNano
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderEventHandler
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.FaceDetectionResult

/**
 * One instance serves as observer of local detection frames and as the media-extra-info callback,
 * so it both sends and receives FaceDetectResult messages.
 */
class FaceMonitorDataSource : AbsDataSource(), IFaceMonitorDS, Observer<FaceDetectionResult>, IThunderMediaExtraInfoCallback {
    //有人脸的总时间
    var hasFaceTime = 0
    /**
     * Whole seconds since the call started, refreshed by startLiveTimeObserver; lastHasFaceSecond
     * and tipsClosedSecond are measured on this same clock.
     */
    var currentLiveTime = 0
    //通话期间出现人脸的次数
    var femaleFaceCount = 0
    //最后一次上报时女性出现人脸的时间 的秒数，相对于开播的时间
    var lastHasFaceSecond = 0
    //触发了举报
    var triggerReport = false
    //摄像头是否开启
    private var isCameraOpen: Boolean = false
    /**
     * Wall-clock millis of the last sent face message, compared with sendInterval in onChanged.
     */
    private var lastSendTime: Long = 0L
    //当前通话的邀请者Uid
    var currentInviterUid: Long = -1

    /**
     * One message reused for every send: onChanged writes hasFace and the live-time observer
     * writes report, so a report code rides on every later message until another code overwrites
     * it; it is not cleared here.
     */
    val selfFaceDetectResult = VelsanorLiveplay.FaceDetectResult()

    override fun getFemaleFaceCnt(): Int {
        return femaleFaceCount
    }

    /**
     * Peer's latest face state: true when a message carries hasFace 1, false otherwise; clearData
     * puts it back to true.
     */
    private val targetFaceLiveData = SafeLiveData<Boolean>()
    override val targetHasFaceData: SafeLiveData<Boolean>
        get() = targetFaceLiveData

    fun getTargetFaceLiveData(): SafeLiveData<Boolean> {
        return targetFaceLiveData
    }

    /**
     * Call second at which the face tips were closed, set through setTipsClosedSecond; -1 until
     * then.
     */
    private var tipsClosedSecond = -1

    //上报自己是否有脸的时间间隔, 默认1秒
    var sendInterval = 1000
    //是否检测女性用户视频中的人脸
    var detectFemaleFace: Boolean = true
    //通话开始后多长时间没有检测到人脸，弹出举报提示
    var secondsAfterConnect = -1
    //视频期间连续...秒没有检测到人脸，弹出举报提示
    var secondsContinuouslyNoFace = -1
    //关闭提示后的...秒仍然没有检测到人脸，弹出举报提示
    var secondsNoFaceAfterCloseTips = -1
    //通话时长小于...秒的时候，自动举报
    var showReportDuration = -1

    /**
     * Posted true whenever one of the three no-face conditions fires; nothing here posts false.
     */
    private val reportLiveData = SafeLiveData<Boolean>()
    fun getReportLiveData(): SafeLiveData<Boolean> {
        return reportLiveData
    }

    /**
     * Checks the conditions once per live-time update, so each equality test fires only if an
     * update lands on that exact second.
     */
    private val startLiveTimeObserver = Observer<Long> {
        // Milliseconds truncate to whole seconds, e.g. 12500 becomes 12.
        currentLiveTime = (it / 1000).toInt()
        if (isCurrentUserMale()) {
        } else {
            if (isMediaPlayType(getPlayType())) {
                // While the face mask is active for a media play type, none of the no-face
                // conditions is checked.
                if (this.getDataSource(IFaceMaskDS::class.java)?.isInFaceMaskTime.isTrueValue()) {
                    Logger2.debug(TAG, "in face mask time, return")
                    // 第10秒时弹出提示
                    if (getPlayType() == 2 && currentLiveTime == 10) {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.free_video_chat_face_masked_tips))
                    }
                    return@Observer
                }
            }
            Logger2.info(TAG, "currentLiveTime " + currentLiveTime.toString() + " isCameraOpen:" + isCameraOpen)
            /**
             * 摄像头开启且检测人脸时，以下场景会触发带提示的举报：
             * a、通话第secondsAfterConnect秒没有检测到人脸
             * b、通话期间连续secondsContinuouslyNoFace秒未检测到人脸
             * c、关闭提示后secondsNoFaceAfterCloseTips秒内未显示人脸
             */
            if (isCameraOpen && detectFemaleFace) {
                // Condition a: with secondsAfterConnect 8 it fires only on second 8, and only if
                // the last sent frame had no face (hasFace -1 is set solely by onChanged); the
                // default -1 never matches.
                if (currentLiveTime == secondsAfterConnect) {
                    Logger2.info(TAG, "视频的第$secondsAfterConnect 秒, ${selfFaceDetectResult.hasFace}")
                    if (-1 == selfFaceDetectResult.hasFace) {
                        Logger2.info(TAG, "第${secondsAfterConnect}没有检测到人脸，提示女户露脸")
                        selfFaceDetectResult.report = 1
                        reportLiveData.value = true
                    }
                }

                //视频期间连续..秒没有检测到人脸，弹出举报提示
                if (currentLiveTime - lastHasFaceSecond == secondsContinuouslyNoFace) {
                    // Reached when the gap since the last sent face frame equals the limit, e.g.
                    // lastHasFaceSecond 5 and a limit of 20 fire at second 25; any face frame
                    // moves lastHasFaceSecond and restarts the count.
                    Logger2.info(TAG, "视频期间连续${secondsContinuouslyNoFace}秒没有人脸，提示女户露脸，currentLiveTime:$currentLiveTime, lastHasFaceSecond:$lastHasFaceSecond")
                    selfFaceDetectResult.report = 2
                    reportLiveData.value = true
                }

                //关闭提示后的...秒仍然没有检测到人脸，弹出举报提示
                if (currentLiveTime - tipsClosedSecond == secondsNoFaceAfterCloseTips) {
                    // Fires only if no face was sent since the tips closed, e.g. closed at 30 with
                    // a limit of 15 fires at 45 unless a face frame came after 30; while
                    // tipsClosedSecond is -1 this fails as long as lastHasFaceSecond is 0 or more.
                    if (tipsClosedSecond >= lastHasFaceSecond) {
                        Logger2.info(TAG, "关闭露脸提示后连续${secondsContinuouslyNoFace}秒没有人脸，提示女户露脸")
                        selfFaceDetectResult.report = 3
                        reportLiveData.value = true
                    }
                }
            }
        }
    }

    private var liveStartTime: String = ""

    private var liveEndTime: String = ""

    /**
     * Registered only for a male user in initFaceMonitor.
     */
    private val linkStatusObserver = Observer<LinkStatus> {
        when (it) {
            LinkStatus.LIVING -> {
                liveStartTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
                // Falls back to 0 when no link data source is found, unlike the initial -1.
                currentInviterUid = getLinkDS()?.currentInviterUid() ?: 0
                Logger2.info(TAG, "current inviterUId:$currentInviterUid")
            }
            LinkStatus.END -> {
                // Sent only for calls that reached the connected state; hasFaceTime counts
                // received face messages, not measured seconds.
                if (getDataSource(ILinkDS::class.java)?.hasConnected() == true) {
                    getLinkDS()?.reportLinkViolation(hasFaceTime)
                }
            }
            else -> {

            }
        }
    }

    fun setLiveStartTime(time: String) {
        liveStartTime = time
    }

    /**
     * The caller must keep this current: the no-face conditions are checked only while it is true.
     */
    fun setCameraOpen(open: Boolean) {
        isCameraOpen = open
    }

    /**
     * Expects a value on the currentLiveTime clock, which condition c subtracts from.
     */
    fun setTipsClosedSecond(second: Int) {
        tipsClosedSecond = second
    }

    fun initFaceMonitor() {
        Logger2.info(TAG, "initFaceMonitor isMale = ${isCurrentUserMale()}")

        getDataSource(ILinkDS::class.java)?.setMediaExtraInfoCallback(this)

        // Config values replace the defaults only when the config is present; otherwise the timers
        // stay -1 and sendInterval 1000 ms. Loading comes before the check below because
        // detectFemaleFace decides whether frames are observed.
        AppConfigV2.get2(AppConfigKey.FACE_MONITOR_TRIGGER_CONFIG, FaceMonitorTipsTriggerConfig::class.java)?.let {
            this.secondsAfterConnect = it.secondsAfterConnect
            this.secondsContinuouslyNoFace = it.secondsContinuouslyNoFace
            this.secondsNoFaceAfterCloseTips = it.secondsContinuouslyNoFaceAfterCloseTips
            this.showReportDuration = it.showReportDuration
            this.detectFemaleFace = it.detectFemaleFace
            this.sendInterval = it.sendInterval
        }
        // Media play types observe frames even when detectFemaleFace is false.
        if (!isCurrentUserMale() && (isMediaPlayType(getPlayType()) || detectFemaleFace)) {
            val faceService = Axis.getService(IVideoEffectService::class.java)
            Logger2.info(TAG, "observeFaceFrameData playType:${getPlayType()} config:$detectFemaleFace")
            faceService?.observeFaceFrameData(this)
        }
        if (!isCurrentUserMale()) {
            Logger2.info(TAG, "detectFemaleFace:$detectFemaleFace sendInterval: $sendInterval")
            Logger2.info(TAG, "config: $secondsAfterConnect, $secondsContinuouslyNoFace, $secondsNoFaceAfterCloseTips")
        } else {
            getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.observeForever(linkStatusObserver)
        }
        // Registered for both sides, but the observer body does nothing for a male user.
        getDataSource(IRevenueDS::class.java)?.getStartLiveTimeData()?.observeForever(startLiveTimeObserver)
    }

    /**
     * Messages from senders other than targetUid are ignored.
     */
    override fun onRecvMediaExtraInfo(userName: String?, data: ByteBuffer?, dataSize: Int) {
        if (data == null) return
        val faceResult = VelsanorLiveplay.FaceDetectResult.parseFrom(data.array())
        if (userName == targetUid.toString()) {
            getTargetFaceLiveData().value = faceResult.hasFace == 1

            faceResult.let {
                // Grows by one per received face message, so its scale follows the sender's send
                // rate.
                if (it.hasFace == 1) {
                    hasFaceTime++
                    Logger2.debug(TAG, "onRecvMediaExtraInfo hasFaceTime:$hasFaceTime currentSecond:$currentLiveTime")
                }
            }

            Logger2.info(TAG, "targetHasFace.value:${getTargetFaceLiveData().value.toString()} triggerReport:$triggerReport")
            //只有每通第一次才需要上报
            if (triggerReport) return
            // Any of codes 1, 2 or 3 sets triggerReport; once set, the early return above keeps
            // later messages from reaching this check.
            faceResult.report.let {
                if (it == 1 || it == 2 || it == 3) {
                    Logger2.info(TAG, "对面女户触发了露脸提示 $it")
                    triggerReport = true
                }
            }
        }
    }

    /**
     * Frames pass the throttle, then the LIVING check, before selfFaceDetectResult is updated and
     * sent.
     */
    override fun onChanged(faceResult: FaceDetectionResult) {
        val curFrameHasFace = faceResult?.faceType == FaceDetectionResult.FaceType.SINGLE || faceResult?.faceType == FaceDetectionResult.FaceType.MULTI
        val curTime = System.currentTimeMillis()
        // Non-media play types send at most once per sendInterval; e.g. with 1000 ms, frames 300
        // and 900 ms after a send are dropped and one at 1100 ms is sent.
        if (!isMediaPlayType(getPlayType()) && curTime - lastSendTime < sendInterval) {
            Logger2.info(TAG, "send too frequently:$curFrameHasFace")
            return
        }

        // Frames outside LIVING return before lastSendTime is updated, so dropped frames do not
        // restart the interval.
        if (getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value != LinkStatus.LIVING) {
            return
        }
        lastSendTime = curTime

        faceResult?.let {
            val data: ByteArray
            val bytes =
                when (it.faceType) {
                    FaceDetectionResult.FaceType.SINGLE,
                    FaceDetectionResult.FaceType.MULTI -> {
                        selfFaceDetectResult.hasFace = 1
                        lastHasFaceSecond = currentLiveTime
                        data = MessageNano.toByteArray(selfFaceDetectResult)
                        // Counts sent face frames; getFemaleFaceCnt returns it.
                        femaleFaceCount++
                        ByteBuffer.wrap(data)
                    }
                    else -> {
                        // No face, or any other face type, is encoded as -1, the value condition a
                        // tests for.
                        selfFaceDetectResult.hasFace = -1
                        data = MessageNano.toByteArray(selfFaceDetectResult)
                        ByteBuffer.wrap(data)
                    }
                }
            // The send result is only logged; later failures arrive in
            // onSendMediaExtraInfoFailedStatus.
            val result = getDataSource(ILinkDS::class.java)?.sendMediaExtraInfo(bytes, data.size)
            Logger2.info(TAG, "sendMediaExtraInfoResult with hasFace = ${selfFaceDetectResult.hasFace} report = ${selfFaceDetectResult.report} status = $result")
        }
    }

    override fun onRecvMixAudioInfo(userId: String?, mixAudioInfoList: ArrayList<ThunderEventHandler.MixAudioInfo>?) {
    }

    override fun onRecvMixVideoInfo(userId: String?, mixVideoInfoList: ArrayList<ThunderEventHandler.MixVideoInfo>?) {
    }

    /**
     * Undoes the registrations of initFaceMonitor; counters, timers and triggerReport keep their
     * values.
     */
    override fun clearData() {
        super.clearData()
        Logger2.info(TAG, "clearData")
        targetHasFaceData.value = true
        Axis.getService(IVideoEffectService::class.java)?.removeObserveFaceFrameData(this)
        getDataSource(ILinkDS::class.java)?.setMediaExtraInfoCallback(null)
        unobserveLiveData()
    }

    /**
     * Removes both observers regardless of which ones initFaceMonitor registered.
     */
    fun unobserveLiveData() {
        getDataSource(IRevenueDS::class.java)?.getStartLiveTimeData()?.removeObserver(startLiveTimeObserver)
        getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.removeObserver(linkStatusObserver)
    }

    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
        Logger2.info(TAG, "onSendMediaExtraInfoFailedStatus status = $status")
    }

    /**
     * Converts the live time in ms to whole seconds and compares it with showReportDuration; e.g.
     * 8000 ms against 10 gives 8 < 10, true. A missing value counts as 0, and the default -1
     * yields false.
     */
    override fun getShouldReportDurationTooShort(): Boolean {
        //通话时长小于showReportDuration秒时需要自动举报
        val talkingTime = (getDataSource(IRevenueDS::class.java)?.getStartLiveTimeData()?.value ?: 0L) / 1000

        Logger2.info(TAG, "通话时长:$talkingTime 应该自动弹出举报的时长:$showReportDuration")
        return talkingTime < showReportDuration
    }

    override fun hasTriggerReport(): Boolean {
        Logger2.info(TAG, "hasTriggerReport: $triggerReport")
        return triggerReport
    }

    companion object {
        private const val TAG = "FaceMonitorDataSource"
    }

    /**
     * Shape of the FACE_MONITOR_TRIGGER_CONFIG entry; secondsContinuouslyNoFaceAfterCloseTips
     * feeds secondsNoFaceAfterCloseTips, and the tip texts and reportItems are not read in this
     * class.
     */
    @DontProguardClass
    data class FaceMonitorTipsTriggerConfig(
        //人脸检测结果上报的时间间隔，单位ms
        var sendInterval: Int,
        //是否检测女性用户视频中的人脸
        var detectFemaleFace: Boolean,
        //通话开始后...秒没有检测到人脸，弹出举报提示
        var secondsAfterConnect: Int,
        //视频期间连续...秒没有检测到人脸，弹出举报提示
        var secondsContinuouslyNoFace: Int,
        //关闭提示后的...秒仍然没有检测到人脸，弹出举报提示
        var secondsContinuouslyNoFaceAfterCloseTips: Int,
        //通话时长小于该秒数时需要自动举报
        var showReportDuration: Int,
        var showFaceTips: String,
        var reportTitle: String,
        var reportSuccessTips: String,
        var reportItems: List<ReportItem>,
        @SerializedName("reportType")
        var reportType: String = ""
    )

    /**
     * Holds two VideoReportItemConfig sets, one named normal and one abnormal.
     */
    @DontProguardClass
    data class NewVideoReportConfig(
        var normalItem: VideoReportItemConfig,
        var abnormalItem: VideoReportItemConfig
    )

    /**
     * Title, subtitle and selectable items for one set of report options.
     */
    @DontProguardClass
    data class VideoReportItemConfig(
        var reportTitle: String,
        var reportSubTitle: String,
        var reportItems: List<ReportItem>
    )

    /**
     * One report option with its description and selected state.
     */
    @DontProguardClass
    data class ReportItem(
        var isSelected: Boolean,
        var desc: String
    )
}
