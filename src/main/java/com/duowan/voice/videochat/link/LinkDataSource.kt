/*
 * Runs one side of a one-to-one audio or video link. On the caller path it sends an invite, runs a
 * timeout and starts its stream once a push reports acceptance; on the invitee path it answers the
 * invitation held in inviteInfo and then starts its stream. Results go out through many
 * SafeLiveData fields that screens observe, and linkStatus moves from PRE to LIVING to END. Server
 * pushes arrive through the Sly-bound handlers, which filter by server and function name and write
 * the same state. stopChat is the shared exit that failure, cancel, timeout and hang-up paths
 * reach, and loadData and clearData add and remove the phone and remote-video listeners as a pair.
 */
package com.duowan.voice.videochat.link

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.ViewGroup
import com.bumptech.glide.util.LogTime
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import com.duowan.voice.videochat.base.AbsDataSource
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.data.StartLiveResultData
import com.duowan.voice.videochat.event.BZServerExtend
import com.duowan.voice.videochat.event.VCInviteExtendData
import com.duowan.voice.videochat.facemonitor.FaceMonitorDataSource
import com.duowan.voice.videochat.link.civilization.CivilizationReminderState
import com.duowan.voice.videochat.link.dialog.VideoChatEndByDiamondDialog
import com.duowan.voice.videochat.minimize.IMinimize
import com.duowan.voice.videochat.revenue.IRevenueDS
import com.duowan.voice.videochat.utils.CallLimitHelper
import com.duowan.voice.videochat.utils.VideoChatReporter
import com.duowan.voice.videochat.utils.isMediaPlayType
import com.duowan.voice.zeus.InviteInfoConverter
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.manager.LiveSdkService
import com.duowan.voice.zeus.manager.ZeusMicManager
import com.duowan.voice.zeus.thunder.ThunderEventLogger
import com.velsanor.proto.nano.RenleRaPrivilege
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.payRelation.nano.PayRelationClient
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.orderreview.PunishNoticeEvent
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.store.IMediaStore
import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import com.norvino.feedback.IFeedback
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import com.lorranex.meta.privacy.fix.TelephonyGuard
import com.lorranex.turnover.gift.bean.GiftInfo
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.spf.proto.nano.SpfImcustom
import crash.trycatch.TryCatchUtils
import message.ServiceBroadcastStrGroupEvent
import message.ServiceUnicastEvent
import app.biz.BizCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.log3.Logger2
import org.json.JSONException
import org.json.JSONObject
import scene2.VideoChatScene
import tv.athena.core.axis.Axis
import statistic.InviteResultReport
import app.prefs.CommonPrefs
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.livesdk.LiveSdk
import tv.athena.livesdk.repo.HeartBeatRepo
import app.messages.CurrencyChargeMessage
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * Subscribes itself to Sly in init and unsubscribes in clearData, so one instance receives server
 * pushes from construction until it is cleared. sid, targetUid, isCall() and getBusinessType() are
 * declared outside this class, yet they pick the request parameters and branches almost everywhere
 * below.
 */
open class LinkDataSource : AbsDataSource(), ILinkDS, IMinimize {

    /**
     * Goes PRE, then LIVING, then END. Each change is mirrored to
     * IMediaStore.dispatch1v1LinkStatus with the enum ordinal, and stopChat writes END only when
     * the value is not already END.
     */
    val linkStatus: SafeLiveData<LinkStatus> = SafeLiveData(LinkStatus.PRE)
    val walletFrozenData: SafeLiveData<Boolean> = SafeLiveData()
    val playTypeData: SafeLiveData<String> = SafeLiveData()
    val tipsData: SafeLiveData<String> = SafeLiveData()
    val sidData: SafeLiveData<String> = SafeLiveData()
    val finishActivityData: SafeLiveData<Boolean> = SafeLiveData()
    val mediaSwitchData: SafeLiveData<Boolean> = SafeLiveData()
    val cameraOnData: SafeLiveData<Boolean> = SafeLiveData()
    val finishedData: SafeLiveData<Boolean> = SafeLiveData()
    override val operateLiveData: SafeLiveData<LinkOperate> = SafeLiveData()
    val backPressedData: SafeLiveData<Boolean> = SafeLiveData()
    /**
     * Starts at -1 until sendInvite runs. It holds Int.MIN_VALUE while that request is in flight
     * and the server's code afterwards. cancelInvite sends a cancel only for 0 or MIN_VALUE, so
     * with no invite ever sent (-1) it returns early.
     */
    var inviteResultCode = -1
    val dualPayLiveData: SafeLiveData<LpfExtbzPayphone.GetDualPayLiveDataResp> = SafeLiveData()
    val insufficientBalanceData: SafeLiveData<Boolean> = SafeLiveData()
    val inviteErrorData: SafeLiveData<InviteOrAcceptError> = SafeLiveData()
    val faceMaskTipsData: SafeLiveData<String> = SafeLiveData()
    val needRealNameData: SafeLiveData<Boolean> = SafeLiveData()
    val chargeResultData: SafeLiveData<Boolean> = SafeLiveData()
    val restartLiveData: SafeLiveData<Boolean> = SafeLiveData()
    val inviteTipsData: SafeLiveData<String> = SafeLiveData()
    val messageTextData: SafeLiveData<String> = SafeLiveData()
    val inviteDialogData: SafeLiveData<String> = SafeLiveData()
    val inviteResultData: SafeLiveData<VideoChatResultData> = SafeLiveData()
    /**
     * Replaced as a whole by loadConfessionGifts on success; a failed load keeps the previous
     * contents.
     */
    val confessionGifts: MutableList<GiftInfo> = ArrayList()
    val intimacyData: SafeLiveData<Long> = SafeLiveData()
    val endRecommendUsersData: SafeLiveData<VelsanorLiveplay.OneToOneEndRecommendUsersUnicast> = SafeLiveData()
    val payRelationData: SafeLiveData<PayRelationClient.PayRelationBean> = SafeLiveData()

    /**
     * Zero until known. The caller stores its own uid in sendInvite, and the invitee stores the
     * invite sender's id once its stream starts in accept. It is reported as key6 in
     * reportLinkViolation and returned by currentInviterUid.
     */
    private val inviterUid = AtomicLong()
    /**
     * Read by selfStopChat, which reportLinkViolation uses to choose between the current user and
     * the target as the uid that ended the call.
     */
    val selfStopFlag = AtomicBoolean()
    /**
     * -1 means not fetched yet. getIntimacyBefore fills it on the first call and returns without
     * querying while it holds any other value.
     */
    var intimacyBefore = -1L

    /**
     * The invitation the invitee answers. init takes it from IVideoChatService, and
     * queryPhoneIsHungUp may replace it with the server's copy when the invited ids match.
     */
    var inviteInfo: Lpfm2ClientInterconnect.ConfigInfo2? = null

    // live data that has to be reset when the chat ends
    val liveDataArray: Array<Any?> = arrayOf(
        linkStatus,
        walletFrozenData,
        playTypeData,
        tipsData,
        sidData,
        finishActivityData,
        mediaSwitchData,
        cameraOnData,
        finishedData,
        operateLiveData,
        backPressedData,
        dualPayLiveData,
        inviteInfo,
        insufficientBalanceData,
        inviteErrorData,
        needRealNameData,
        chargeResultData,
        restartLiveData,
        inviteTipsData,
        messageTextData,
        inviteDialogData,
        inviteResultData,
        intimacyData,
        endRecommendUsersData,
        ZeusRoom.microInfo,
        payRelationData
    )

    // "1" for audio, "2" for video; used in reports
    private var mediaTypeTag = "2"

    /**
     * Nullable, so showVideoBlackScreenDialog does nothing once this is set to null.
     */
    var blackScreenData: SafeLiveData<Boolean>? = SafeLiveData()
    var targetMuteData: SafeLiveData<Boolean>? = SafeLiveData()

    val civilizationHelper = CivilizationReminderState()

    /**
     * Local camera state, true by default. It feeds getMediaType, getAcceptMediaType and
     * setLiveMediaType, while cameraOnData is the separate flag that operateCamera and accept set
     * for the screen.
     */
    val cameraOpenData: SafeLiveData<Boolean> = SafeLiveData(true)
    /**
     * Written from the engine's remote video callbacks and from handleMediaTypeChange. Events for
     * the local uid never reach it.
     */
    val targetCameraOpenData: SafeLiveData<Boolean> = SafeLiveData(false)
    val micOnData: SafeLiveData<Boolean> = SafeLiveData(true)
    val dualPayLiveDataFlag: SafeLiveData<Boolean> = SafeLiveData(true)
    val frontCameraData: SafeLiveData<Boolean> = SafeLiveData(true)
    val speakerOnData: SafeLiveData<Boolean> = SafeLiveData(true)
    /**
     * payerData and incomeFlagData are filled from bzServerExtend when the link is accepted.
     * isPayer and isIncome read them, and a null value counts as false.
     */
    val payerData: SafeLiveData<Boolean> = SafeLiveData(false)
    val incomeFlagData: SafeLiveData<Boolean> = SafeLiveData(false)
    val incomeContentData: SafeLiveData<String> = SafeLiveData()

    /**
     * Caller-side invite timeout started by startCallerTimer; stopCallerTimer cancels it.
     */
    private var callerTimerJob: Job? = null
    var latestInviteJob: Job? = null
    /**
     * Set true only when the link becomes LIVING. hasConnected returns it, and reportLinkViolation
     * reports nothing while it is false.
     */
    var connected = false
    /**
     * Loaded by getFlippedChatConfig, and only for income users. getIntimacyLevelDesc returns an
     * empty string while it is null.
     */
    private var flippedChatConfig: RenleRaPrivilege.GetFlippedChatConfigResp? = null
    /**
     * Started after a non-success invite code. stopInviteFailTimer, and through it
     * stopCallerTimer, cancels it.
     */
    private var inviteFailTimerJob: Job? = null

    @Volatile
    var callFinished = false

    private var pendingStop = false
    /**
     * Wall-clock milliseconds stamped when the link turns LIVING. reportLinkViolation reads it
     * only behind hasConnected, so the initial 0 is never used as a start time there.
     */
    private var linkStartTime = 0L
    private var waitJob: Job? = null

    /**
     * Set only by the caller when a currency charge push arrives before the link is LIVING or END.
     */
    var restartLive = false
        private set

    /** Whether the no-live-permission dialog was shown for this chat (ShowNoLivePermissionDialog). */
    private var dialogShown = false

    fun setDialogShown(shown: Boolean) {
        dialogShown = shown
    }

    /**
     * Only non-zero ids reach it, through updateConnectId. queryDualPayLiveData sends it, so it
     * has to be set before that query.
     */
    var connectId = 0L
        private set

    /**
     * Written by onLiveInterconnectEnd from the end push's state and payer; the comments there
     * give the mapping.
     */
    var endLinkType = 0

    /**
     * Runs once per instance in this order: Sly subscription, engine setup, reading the
     * invitation, then the initial PRE status. The engine settings apply before any invite or
     * accept request is made.
     */
    init {
        Sly.subscribe(this)
        Logger2.error(TAG, "sly subscribe $this")
        ThunderManager.ensureInit()
        Axis.getService(IVideoEffectService::class.java)?.init()
        ThunderManager.thunderEngine?.setRemotePlayType(0)
        ThunderManager.thunderEngine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(0, 3))
        ThunderManager.thunderEngine?.setRoomMode(1)
        ThunderManager.setLoudspeaker(200)
        Logger2.info(TAG, "1v1trace init sid:$sid")
        // The invitation may be null here, for example on the caller side. Every later use goes
        // through a safe call.
        inviteInfo = Axis.getService(IVideoChatService::class.java)?.getInviteInfo()
        // An empty string makes parseFaceMaskTips return at once. inviterUid is still zero at this
        // point, so its caller branch cannot set tips here unless the user id is itself zero.
        parseFaceMaskTips(inviteInfo?.name ?: "")
        // Only the invitee gets finishedData now. The caller gets it after sendInvite returns code
        // 0 or 6, or when accept succeeds.
        if (!isCall()) {
            finishedData.value = true
        }
        if (!isCall()) {
            Logger2.info(TAG, "1v1trace invite info not null ${inviteInfo != null}")
            inviteInfo?.let { info ->
                val extendInfo = DataSourceManager.chatParams?.extendInfo
                // Only the presence of the key in extendInfo matters, not its value.
                val needWait = extendInfo != null && extendInfo.containsKey("needWaitForLatestInviteInfo")
                Logger2.info(TAG, "1v1trace inviteId:${info.lowTime}  needWaitForLatestInviteInfo:$needWait")
                if (needWait) {
                    // A fresh plain Job acts as a latch that getLatestInviteInfo joins for at most
                    // three seconds. Any earlier one is cancelled first.
                    latestInviteJob?.cancel()
                    latestInviteJob = Job()
                }
                getLatestInviteInfo(needWait, info)
            }
        }
        // Any business type whose isVideo() is false is reported as "1".
        mediaTypeTag = if (!isVideo()) "1" else "2"
        // Clears the inviter before the link starts; sendInvite or accept fills it in later.
        inviterUid.getAndSet(0L)
        linkStatus.value = LinkStatus.PRE
        // Keeps the media store in step with linkStatus from the start, using the PRE ordinal.
        Axis.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.PRE.ordinal)
    }

    /**
     * Lazily fixed at true, so waitFor always does its bounded join.
     */
    val safeCheck: Boolean by lazy { true }

    /**
     * Registered in loadData and removed in clearData. Only CALL_STATE_OFFHOOK acts. When ZeusRoom
     * is not living and linkStatus is still PRE, the caller cancels its invite and the invitee
     * refuses. Every off-hook case then ends in stopChat(true). The cancel runs in its own
     * coroutine, so stopChat is not held back until it finishes.
     */
    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            Logger2.info(TAG, "createPhoneBroadcastReceiver() state: $state ${linkStatus.value}")
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // While ZeusRoom is living, only the log is written in this branch; the stopChat
                // below still ends the link.
                if (ZeusRoom.isLiving()) {
                    Logger2.info(TAG, "1v1trace 在连麦中，closeLink并退出1v1直播间.")
                } else if (linkStatus.value == LinkStatus.PRE) {
                    if (isCall().isTrue()) {
                        Logger2.info(TAG, "1v1trace 拨打方在接听页面中，cancelInvite")
                        CoroutineScope(Dispatchers.Main).launch {
                            cancelInvite(true)
                        }
                    } else {
                        Logger2.info(TAG, "1v1trace 接听方在接听页面中，refuseInvite")
                        refuseInvite()
                    }
                }
                stopChat(true)
            }
        }
    }

    /**
     * Added to ThunderManager in loadData and removed in clearData. Any uid other than the current
     * user counts as the target. Uids arrive as strings, so the current user id is converted to a
     * string before the comparison.
     */
    private val remoteVideoCallback = object : ThunderEventLogger() {
        override fun onRemoteVideoPlay(uid: String, width: Int, height: Int, elapsed: Int) {
            if (uid != AccountManager.getCurrentUserId().toString()) {
                targetCameraOpenData.value = true
            }
        }

        override fun onRemoteVideoStopped(uid: String, stop: Boolean) {
            if (uid != AccountManager.getCurrentUserId().toString()) {
                // A stopped stream (stop true) marks the remote camera closed; a resumed one (stop
                // false) marks it open.
                targetCameraOpenData.value = !stop
            }
        }
    }

    /**
     * Called on the audio path once the link is LIVING, from onInviteLiveInterconnectResult and
     * accept. It passes false as the second argument of stopRemoteAudioStream for targetUid.
     */
    override fun addRemoteAudioStream() {
        Logger2.info(TAG, "addRemoteAudioStream targetUid:$targetUid")
        ThunderManager.thunderEngine?.stopRemoteAudioStream(targetUid.toString(), false)
    }

    /**
     * A null view skips the preview, and only the log remains.
     */
    override fun addRemoteVideoStream(viewGroup: ViewGroup?) {
        Logger2.info(TAG, "addRemoteVideoStream sid:$sid, targetUid:$targetUid, view:$viewGroup")
        if (viewGroup != null) {
            ThunderManager.areaViewModel.startRemotePreview(sid.toString(), targetUid.toString(), viewGroup)
        }
    }

    /**
     * Undoes loadData and init: the engine handler, the caller and fail timers, the Sly
     * subscription and the phone listener, where LISTEN_NONE unregisters it. stopChat here depends
     * on the stop_chat_while_clear_data config switch, so with the switch off, clearing does not
     * end the live or leave the room.
     */
    override fun clearData() {
        super.clearData()
        ThunderManager.removeThunderHandler(remoteVideoCallback)
        Logger2.info(TAG, "1v1trace clearData $this")
        stopCallerTimer()
        Sly.unsubscribe(this)
        TryCatchUtils.tryCatch({
            val manager = BasicConfig.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            TelephonyGuard.safeListen(manager, phoneStateListener, PhoneStateListener.LISTEN_NONE)
        })
        if (AppConfigV2.getBoolean(AppConfigKey.stop_chat_while_clear_data)) {
            stopChat(true)
        }
    }

    /**
     * Pairs with clearData. The phone listener is registered inside tryCatch, so a failure there
     * does not stop the engine handler added just before it.
     */
    override fun loadData() {
        ThunderManager.addThunderHandler(remoteVideoCallback)
        TryCatchUtils.tryCatch({
            val manager = BasicConfig.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            TelephonyGuard.safeListen(manager, phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        })
    }

    /**
     * Only a disconnect shows a toast; a reconnect is logged and nothing else.
     */
    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger2.info(TAG, "1v1trace networkConnect() state is: ${event.isConnected}")
        try {
            if (!event.isConnected) {
                ToastUtil.showToast(AppContext.getString(R.string.call_netwok_anormal))
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "1v1trace networkConnect() error is: ${e.message}")
        }
    }

    override fun onBackPressed() {
        Logger2.info(TAG, "1v1trace onBackPressed")
        // postValue lets back presses reach the screen from any thread.
        backPressedData.postValue(true)
    }

    /**
     * A payload that fails to parse falls back to an empty DurationStats, so it goes through the
     * same filter below instead of throwing. maxTime is matched against sid, minTime against the
     * current user, and level is passed on as the media type.
     */
    @MessageBinding
    fun onBroadcastStrGroupEvent(event: ServiceBroadcastStrGroupEvent) {
        if (event.serverName == "lpfm2Interconnect" && event.funcName == "mediaTypeUpdateBroadcast") {
            val broadcast = runCatching {
                MessageNano.mergeFrom(Lpfm2ClientInterconnect.DurationStats::class.java.newInstance(), event.message)
            }.getOrNull() ?: Lpfm2ClientInterconnect.DurationStats::class.java.newInstance()
            // only the remote side's media type changes are handled here
            if (broadcast.maxTime == sid && broadcast.minTime != AccountManager.getCurrentUserId()) {
                handleMediaTypeChange(broadcast.level)
            }
        }
    }

    /**
     * Shares the ServiceUnicastEvent type with onPayConsumeConfirmEvent and onUnicastEvent. Every
     * push reaches all three handlers, and each acts only on its own server and function names.
     * Unlock and intimacy pushes apply only when they name the current target, while
     * recommend-user pushes are applied without that check.
     */
    @MessageBinding
    fun onIncomeUnicast(event: ServiceUnicastEvent) {
        if (event.serverName == "velsanorLivePlay" && event.funcName == "unlockOneToOneVideoUnicast") {
            Logger2.info(TAG, "unlockOneToOneVideoUnicast()")
            val rsp = VelsanorLiveplay.UnlockOneToOneVideoUnicast.parseFrom(event.message)
            if (rsp != null && rsp.targetUid == targetUid) {
                restartLiveData.value = true
            }
        } else if (event.serverName == "velsanorNotice" && event.funcName == "updateUserIntimacyUnicast") {
            val value = VelsanorNotice.UpdateUserIntimacyUnicast.parseFrom(event.message)
            if (value != null && value.userIntimacy.targetUid == targetUid) {
                Logger2.info(TAG, "updateUserIntimacyUnicast(), rsp:$value")
                intimacyData.value = value.userIntimacy.intimacy
            }
        } else if (event.funcName == "oneToOneEndRecommendUsersUnicast" &&
            event.serverName == "velsanorLivePlay"
        ) {
            val value = VelsanorLiveplay.OneToOneEndRecommendUsersUnicast.parseFrom(event.message)
            Logger2.info(TAG, "onRecommendUserUnicast() $value.")
            endRecommendUsersData.value = value
        }
    }

    /**
     * A charge push matters only while the link is neither LIVING nor END. The caller sets
     * restartLive and signals restartLiveData, the invitee signals chargeResultData, and an
     * unparsable payload is dropped with a log.
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            val currencyChargeMessage = runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message)
            }.getOrNull()

            if (currencyChargeMessage == null) {
                Logger2.info(TAG, "1v1trace 充值失败！")
                return
            }
            if (LinkStatus.LIVING != linkStatus.value && LinkStatus.END != linkStatus.value) {
                Logger2.info(
                    TAG,
                    "1v1trace 充值广播成功！isCall ${isCall()} restartLive $restartLive  CurrencyChargeMessage: value = $currencyChargeMessage"
                )
                if (isCall()) {
                    restartLive = true
                    restartLiveData.value = true
                } else {
                    chargeResultData.value = true
                }
            } else {
                Logger2.info(TAG, "1v1trace onPayConsumeConfirmEvent() already startLive")
            }
        }
    }

    /**
     * Replies false to the stored invitation with media type 0 and an empty ext. REFUSE is
     * published and a type-2 conclusion message sent only when the reply succeeds. The report
     * event sits outside the callback, so it is sent even when inviteInfo is null or the reply
     * fails.
     */
    override fun refuseInvite() {
        Axis.getService(IVideoChatService::class.java)?.cancelInviteeTimer()
        Logger2.info(TAG, "1v1trace 拒接 refuseInvite $inviteInfo")
        inviteInfo?.let {
            Logger2.info(TAG, "1v1trace refuseInvite replyInviteUserInfo $it.inviteUserInfo")
            val repo = LiveSdk.liveSdkRepo
            val inviteUserInfo = it.item
            repo.replyInviteInterconnectAsync(
                inviteUserInfo.timestamp,
                false,
                inviteUserInfo,
                getBusinessType().value,
                intArrayOf(0),
                0,
                ext = "",
                callback = object : ILiveCallback<Lpfm2ClientInterconnect.ContentPacket> {
                    override fun onDataLoaded(result: Lpfm2ClientInterconnect.ContentPacket) {
                        Logger2.info(TAG, "1v1trace refuseInvite onDataLoaded: $result")
                        operateLiveData.value = LinkOperate.REFUSE
                        send1v1Message(2, AppContext.getString(R.string.oneim_deny))
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.info(TAG, "1v1trace refuseInvite() errorCode: $errorCode, desc: $desc")
                    }
                }
            )
        }
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20603",
            "0023",
            "3",
            "",
            getFrom().toString(),
            targetUid.toString(),
            mediaTypeTag
        )
    }

    /**
     * Reports how long the call went on without a face being detected.
     * @param personNum number of face detections
     */
    override fun reportLinkViolation(personNum: Int) {
        // A missing revenue data source or cost type counts as 0, which skips the reportType
        // filter below.
        val costType = getDataSource(IRevenueDS::class.java)?.getCostType()?.value?.curCostType ?: 0
        Logger2.info(TAG, "costType:$costType")
        // Nothing is reported unless the link reached LIVING, since linkStartTime is meaningless
        // before that.
        if (hasConnected()) {
            val stopTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(System.currentTimeMillis()))
            val startTime = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(linkStartTime))
            // Whole seconds, truncated, since the link turned LIVING.
            val callDuration = (System.currentTimeMillis() - linkStartTime) / 1000
            val tipsConfig = AppConfigV2.get2(
                AppConfigKey.FACE_MONITOR_TRIGGER_CONFIG,
                FaceMonitorDataSource.FaceMonitorTipsTriggerConfig::class.java
            )
            // Without config, each detection is taken to stand for 1000 ms.
            val callFrequency: Int = tipsConfig?.sendInterval ?: 1000
            // With a non-zero cost type, that type must appear in the comma-separated reportType
            // list. A missing config makes the check null, and null also skips the report.
            if (costType != 0) {
                val covertCostType: Boolean? =
                    tipsConfig?.reportType?.orDefault("0")?.split(",")?.contains(costType.toString())
                Logger2.info(TAG, "reportLinkViolation:${tipsConfig?.reportType}")
                if (covertCostType != true) {
                    Logger2.info(TAG, "reportLinkViolation 此扣费类型不上报:$costType")
                    return
                }
            }
            Logger2.info(
                TAG,
                "reportLinkViolation getHasFaceDuration 发送间隔：$callFrequency 人脸次数:$personNum"
            )
            // Face time in seconds is interval (ms) × detections / 1000 with integer division. For
            // example, 1000 ms × 45 detections gives 45 s; with a 120 s call, noFaceDuration is 75
            // and the rate below is 75 × 100 / 120 = 62.
            val hasFaceDuration = callFrequency * personNum / 1000
            Logger2.info(
                TAG,
                "reportLinkViolation 有人脸的时长（秒） ：$hasFaceDuration 总时长(秒) ：$callDuration"
            )
            Logger2.info(TAG, "reportLinkViolation 开始时间: $startTime 结束时间：$stopTime")
            val noFaceDuration = callDuration - hasFaceDuration
            // The current user is reported as the stopper only when selfStopFlag is set; otherwise
            // the target is reported.
            val stopUid = if (selfStopChat()) AccountManager.getCurrentUserId() else targetUid
            val values = Property().apply {
                putString("key1", targetUid.toString())
                putString("key2", callDuration.toString())
                putString("key3", noFaceDuration.toString())
                putString("key4", startTime)
                putString("key5", stopTime)
                putString("key6", inviterUid.get().toString())
                putString("key7", stopUid.toString())
                putString("key8", if (!getBusinessType().isVideo()) "1" else "0")
            }
            Axis.getService(IWellato::class.java)?.sendEvent("56002", "0002", values)
            // max(1, …) keeps a call shorter than one second from dividing by zero. The rate is a
            // whole percentage with the remainder dropped.
            val noFaceRate = noFaceDuration * 100 / max(1L, callDuration)
            Logger2.info(
                TAG,
                "reportLinkViolation stopUid: $stopUid inviterUid:${inviterUid.get()}, rate:$noFaceRate"
            )
            feedbackLinkViolation(callDuration, hasFaceDuration, noFaceRate, targetUid, stopUid)
        }
    }

    /**
     * Shared exit for failure, cancel, timeout and hang-up paths, so it can run several times in
     * one chat. Only a call that finds linkStatus not yet END writes END and dispatches it, while
     * endLive, leaveRoom and the activity finish are attempted on every call. The caller and fail
     * timers are stopped first, so neither fires after the stop.
     */
    override fun stopChat(finishChatActivity: Boolean?, forceStop: Boolean?) {
        Logger2.info(
            TAG,
            "1v1trace stopChat $finishChatActivity $this topActivity: ${BasicConfig.getTopActivity()} isBackground: ${BasicConfig.isBackground()} forceStop:$forceStop"
        )
        TryCatchUtils.tryCatch({
            Axis.getService(IVideoChatService::class.java)?.cancelInviteeTimer()
        })
        val json = AppConfigV2.getJson(AppConfigKey.COMMON_CONFIG)
        val delayFinish = json?.optBoolean("delayFinish", true).isTrue()
        TryCatchUtils.tryCatch({
            Logger2.info(TAG, "1v1trace stopChat delayFinish:$delayFinish")
            stopCallerTimer()
            if (linkStatus.value != LinkStatus.END) {
                linkStatus.value = LinkStatus.END
                Axis.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.END.ordinal)
            }
            closeMic()
            leaveCurrentRoom()
            // A null finishChatActivity counts as false through isTrue.
            finishVideoChatActivity(finishChatActivity.isTrue())
        })
    }

    /**
     * Shown only when a VideoChatActivity is on the activity stack; with none, no dialog appears
     * and the chat is not stopped here. The dialog is cancelable, so dismissing it without
     * confirming leaves the chat running, and only confirm ends it.
     */
    private fun showBusyDialog() {
        findVideoChatActivity()?.run {
            CommonDialog.Builder()
                .content(AppContext.getString(R.string.others_busy))
                .cancelable(true)
                .confirmText(AppContext.getString(R.string.ensure_dialog_ensure))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        stopChat(true)
                    }
                })
                .build()
                .show(this)
        }
    }

    /**
     * Waits at most two seconds for the pending job before going on.
     */
    private suspend fun waitFor() {
        runCatching {
            val start = System.currentTimeMillis()
            if (safeCheck) {
                // join returns Unit when the job finishes in time, so joined is non-null only
                // then. A null waitJob or a timeout gives null and leaves any job running.
                // runCatching swallows failures, so cancelInvite carries on after this in every
                // case.
                val joined = withTimeoutOrNull(2000L) {
                    waitJob?.join()
                }
                if (joined != null) {
                    waitJob?.cancel()
                }
            }
            Logger2.info(TAG, "1v1trace waitFor:${System.currentTimeMillis() - start} $safeCheck")
        }
    }

    /**
     * The media type comes from the mic stream entry whose user id is uid (its gender field), or
     * from getMediaType() when there is none. Read together with operateMic, a camera change swaps
     * 0 with 1 and 3 with 2. For type 2, though, only both camera flags are flipped, and no
     * media-type request is sent.
     */
    fun operateCamera(uid: Long) {
        val mediaType = ZeusRoom.micStreamInfos
            ?.firstOrNull { it.userInfo?.id == uid }?.gender ?: getMediaType()
        Logger2.info(TAG, "1v1trace operateCamera uid$uid mediaType $mediaType")
        when (mediaType) {
            0 -> {
                changeLiveMediaType(1)
                cameraOnData.value = false
                cameraOpenData.value = false
            }
            1 -> {
                cameraOnData.value = true
                changeLiveMediaType(0)
                cameraOpenData.value = true
            }
            2 -> {
                cameraOnData.value = !(cameraOnData.value ?: false)
                cameraOpenData.value = !(cameraOpenData.value ?: false)
            }
            3 -> {
                cameraOnData.value = true
                changeLiveMediaType(2)
                cameraOpenData.value = true
            }
        }
    }

    /**
     * Matches on funcName alone, without checking serverName; other names are ignored.
     */
    private fun handleInterconnectUnicast(event: ServiceUnicastEvent?) {
        event ?: return
        when (event.funcName) {
            "interconnectEndUnicast" -> {
                // An end push goes to onLiveInterconnectEnd, and an invite result push to
                // onInviteLiveInterconnectResult.
                val msg = MessageNano.mergeFrom(Lpfm2ClientInterconnect.StatusReport(), event.message)
                onLiveInterconnectEnd(msg)
            }
            "inviteInterconnectResultUnicast" -> {
                val msg = Lpfm2ClientInterconnect.ActionInfo.parseFrom(event.message)
                onInviteLiveInterconnectResult(msg)
            }
        }
    }

    private fun stopInviteFailTimer() {
        Logger2.info(TAG, "1v1trace stopInviteFailTimer")
        inviteFailTimerJob?.cancel()
    }

    /**
     * Ends this user's live in sid through LiveSdkService, falling back to AUDIO_1V1 when
     * chatParams is missing. A business value of 0 is first reported as BIZ_TYPE_INVALID, but
     * endLive is still called with it.
     */
    private fun closeMic() {
        val businessType = (chatParams()?.businessType ?: BusinessType.AUDIO_1V1).value
        val uid = AccountManager.getCurrentUserId()
        if (businessType == 0) {
            Axis.getService(IReportCode::class.java)?.reportReturnCode(
                ReportCodeURI.BIZ_TYPE_INVALID,
                "999"
            )
        }
        LiveSdkService.endLive(sid, uid, businessType, "", object : LiveCallback {
            override fun onFailed() {
                // A failed endLive clears pendingStop; a success only logs.
                pendingStop = false
                Logger2.info(TAG, "1v1trace closeMic onFailed")
            }

            override fun onSuccess() {
                Logger2.info(TAG, "1v1trace closeMic onSuccess")
            }
        })
    }

    /**
     * Without a DEFAULT_VOLUME config, the mic volume is left as it is.
     */
    private fun syncMicVolume() {
        val defaultVolume = AppConfigV2.get2(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
        defaultVolume?.run {
            Logger2.info(TAG, "synMicVolume $defaultVolume")
            ThunderManager.thunderEngine?.setMicVolume(defaultVolume.micVolume1v1)
        }
    }

    /**
     * The observer check comes before the value is set. With no active observer, no screen would
     * react to finishActivityData, so the last VideoChatActivity found on the stack is finished
     * directly.
     */
    private fun finishVideoChatActivity(finishActivity: Boolean) {
        if (finishActivity.isTrue()) {
            val hasObserver = finishActivityData.hasActiveObservers()
            Logger2.info(TAG, "stopChat hasObserver $hasObserver")
            finishActivityData.value = true
            // nobody observes any more, so the activity has to be finished here
            if (!hasObserver) {
                findVideoChatActivity()?.run {
                    Logger2.info(TAG, "found VideoChatActivity $this")
                    this.finish()
                }
            }
        }
    }

    /**
     * Failures are ignored, so a failed load leaves the previous gift list in place.
     */
    fun loadConfessionGifts() {
        Axis.getService(IGiftUIService::class.java)?.queryConfessionGifts(
            sid, AccountManager.getCurrentUserId(), 1900,
            object : IDataCallback<List<GiftInfo>> {
                override fun onDataLoaded(result: List<GiftInfo>) {
                    Logger2.info(TAG, "load ${result.size} ConfessionGifts")
                    confessionGifts.clear()
                    confessionGifts.addAll(result)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            })
    }

    /**
     * Turns the accept reply into a suspend Boolean that is true only for stats code 0. Every
     * callback branch resumes exactly once, which suspendCoroutine requires. The invite's name is
     * parsed by Gson into InviteExtend before the request, and only its from value is used, in the
     * report events.
     */
    private suspend fun acceptInviteLiveInterconnectReq(
        receiveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2
    ): Boolean = suspendCoroutine { continuation ->
        val inviteExtend = Gson().fromJson(receiveLinkInviteUnicastData.name, InviteExtend::class.java)
        val repo = LiveSdk.liveSdkRepo
        val inviteUserInfo = receiveLinkInviteUnicastData.item
        repo.replyInviteInterconnectAsync(
            inviteUserInfo.timestamp,
            true,
            inviteUserInfo,
            getBusinessType().value,
            intArrayOf(0),
            getAcceptMediaType(),
            ext = receiveLinkInviteUnicastData.name,
            callback = object : ILiveCallback<Lpfm2ClientInterconnect.ContentPacket> {
                // On a transport failure the chat is stopped and false is returned before the wait
                // time is worked out and reported.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "1v1trace acceptInvite errorCode: $errorCode, desc: $desc")
                    inviteResultData.value = VideoChatResultData(errorCode, desc)
                    Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                        BizCode(BizCode.ACCEPT_INVITE_1V1, errorCode, desc)
                    )
                    ToastUtil.showToast(AppContext.getString(R.string.network_error))
                    stopChat(true)
                    continuation.resume(false)
                    // Seconds since lastStartMatchSucTime, capped at 1800000 ms. For example,
                    // 45000 ms elapsed gives 45, anything past the cap gives 1800, and a missing
                    // pref (0) also gives 1800. Business types other than new-VQM video report 0.
                    var waitTime = 0L
                    if (getBusinessType().isNewVQMVideo()) {
                        val lastMatchTime = CommonPrefs.getOrCreate()?.getLong("lastStartMatchSucTime", 0L) ?: 0L
                        val elapsed = System.currentTimeMillis() - lastMatchTime
                        waitTime = (if (elapsed > 1800000L) 1800000L else elapsed) / 1000
                    }
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20603", "0023", "2", inviteExtend.from.toString(), errorCode.toString(),
                        targetUid.toString(), mediaTypeTag, waitTime.toString()
                    )
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(
                        ReportCodeURI.ACCEPT_1V1_INVITE,
                        errorCode.toString()
                    )
                }

                override fun onDataLoaded(result: Lpfm2ClientInterconnect.ContentPacket) {
                    Logger2.info(TAG, "1v1trace acceptInvite onDataLoaded: $result")
                    // The screen gets the server's code and text together with the whole response.
                    // The connect id comes from result.item.size, and updateConnectId ignores
                    // zero.
                    inviteResultData.value = VideoChatResultData(result.stats.code, result.text, responseData = result)
                    result.item?.let {
                        updateConnectId(it.size)
                    }
                    val uid = AccountManager.getCurrentUserId()
                    // Payer and income flags come from a JSON string nested inside result.text. A
                    // parse failure is logged and leaves the flags as they were.
                    try {
                        val bzServerExtend = Gson().fromJson(result.text, VCInviteExtendData::class.java).bzServerExtend
                        Logger2.info(TAG, "1v1trace acceptInvite bzServerExtend:$bzServerExtend")
                        val extend = Gson().fromJson(bzServerExtend, BZServerExtend::class.java)
                        payerData.value = extend.payerUids?.contains(uid)
                        incomeFlagData.value = extend.incomeUids?.contains(uid)
                        incomeContentData.value = extend.incomeContent ?: ""
                    } catch (e: Exception) {
                        Logger2.error(TAG, "err:$e")
                    }
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(
                        ReportCodeURI.ACCEPT_1V1_INVITE,
                        result.stats.code.toString()
                    )
                    val baseResp = result.stats
                    // Every code other than 0 resumes with false. Only 1, the default branch, and
                    // 117 through the callback handed to CallLimitHelper stop the chat. 50, 54 and
                    // 110 raise a flag for the screen, 18204 and 18205 post a PunishNoticeEvent,
                    // and 18220 is only logged.
                    when (baseResp.code) {
                        0 -> {
                            Logger2.info(TAG, "getAudienceAcceptData 接受连麦邀请成功，开始计时")
                            continuation.resume(true)
                        }
                        1 -> {
                            Logger2.info(TAG, "getAudienceAcceptData对方已经挂断，己方调用stopLive")
                            ToastUtil.showToast(AppContext.getString(R.string.call_othercutoff))
                            stopChat(true)
                            continuation.resume(false)
                        }
                        50 -> {
                            Logger2.info(TAG, "getAudienceAcceptData 接听方余额不足，弹窗")
                            insufficientBalanceData.value = true
                            continuation.resume(false)
                        }
                        54 -> {
                            Logger2.info(TAG, "getAudienceAcceptData 听方钱包账户被冻结")
                            walletFrozenData.value = true
                            continuation.resume(false)
                        }
                        110 -> {
                            Logger2.info(TAG, "getAudienceAcceptData 需要实名认证")
                            needRealNameData.value = true
                            continuation.resume(false)
                        }
                        117 -> {
                            CallLimitHelper.handle(result.text) {
                                stopChat(true)
                            }
                            continuation.resume(false)
                        }
                        18220 -> {
                            Logger2.info(TAG, "resp message ${result.stats.name}.")
                            continuation.resume(false)
                        }
                        18204, 18205 -> {
                            Sly.post(PunishNoticeEvent("", baseResp.extra))
                            continuation.resume(false)
                        }
                        else -> {
                            inviteErrorData.value = InviteOrAcceptError(result.text ?: "", result.stats.name ?: "")
                            stopChat(true)
                            continuation.resume(false)
                        }
                    }
                    // Runs after the when for every server code, success or not, so each accept
                    // answer is reported once with result "1".
                    var waitTime = 0L
                    if (getBusinessType().isNewVQMVideo()) {
                        val lastMatchTime = CommonPrefs.getOrCreate()?.getLong("lastStartMatchSucTime", 0L) ?: 0L
                        val elapsed = System.currentTimeMillis() - lastMatchTime
                        waitTime = (if (elapsed > 1800000L) 1800000L else elapsed) / 1000
                    }
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20603", "0023", "1", "", inviteExtend.from.toString(),
                        targetUid.toString(), mediaTypeTag, waitTime.toString()
                    )
                }
            }
        )
    }

    /**
     * Gives m:ss with two-digit minutes and hours only when non-zero. For example, 3725 gives
     * seconds 5, total minutes 62, hours 1 and minutes 2, so "1:02:05"; 65 gives "01:05"; and 0
     * gives "00:00".
     */
    private fun formatCallDuration(duration: Int): String {
        val seconds = duration % 60
        val totalMinutes = duration / 60
        val hours = totalMinutes / 60
        val minutes = totalMinutes - hours * 60
        val sb = StringBuilder()
        sb.append(if (hours > 0) "$hours:" else "")
        sb.append("${if (minutes < 10) "0" else ""}$minutes:")
        sb.append(if (seconds < 10) "0$seconds" else seconds.toString())
        return sb.toString()
    }

    /**
     * Acts only for media play types and a non-empty extend. On the caller side, tips come from
     * parseBizExtend2's preConnectNotice, and only once inviterUid equals the current user, which
     * sendInvite arranges. On the invitee side, they come from incomeDesc content, or are empty.
     */
    private fun parseFaceMaskTips(extend: String) {
        Logger2.info(TAG, "parseFaceMaskTips playType ${getPlayType()}, isCall ${isCall()} extend $extend.")
        if (TextUtils.isEmpty(extend)) {
            return
        }
        if (isMediaPlayType(getPlayType())) {
            val payPhoneExtend = VideoChatReporter.parsePayPhoneExtend2(extend)
            if (isCall()) {
                if (inviterUid.get() == AccountManager.getCurrentUserId()) {
                    faceMaskTipsData.value = VideoChatReporter.parseBizExtend2(extend).preConnectNotice
                }
            } else {
                faceMaskTipsData.value = payPhoneExtend.incomeDesc?.content ?: ""
            }
        }
    }

    private fun onLiveInterconnectEnd(endUnicast: Lpfm2ClientInterconnect.StatusReport) {
        Logger2.info(TAG, "1v1trace 断开连麦单播 interconnectEndUnicast $endUnicast")
        var payerUid = 0L
        // state equal to 18 is the only case that carries a payerUid in message. A JSON error leaves
        // payerUid at 0.
        if (endUnicast.state == 18) {
            try {
                payerUid = JSONObject(endUnicast.message).optLong("payerUid", 0L)
            } catch (e: JSONException) {
                Logger2.error(TAG, "jobj error:${endUnicast.message}")
            }
        }
        // isIncome reads incomeFlagData, which stays false until bzServerExtend has been parsed on
        // accept or on acceptance.
        val isAnchor = isIncome
        // endLinkType: 2 or 4 when state is not 18, split by anchor or not. When state is 18: 6 or 8 if
        // the current user is the payer, otherwise 7 for an anchor and 5 for anyone else.
        val type = if (endUnicast.state != 18) {
            if (isAnchor) 2 else 4
        } else if (payerUid == AccountManager.getCurrentUserId()) {
            if (isAnchor) 6 else 8
        } else if (isAnchor) {
            7
        } else {
            5
        }
        endLinkType = type
        Logger2.info(TAG, "1v1trace onLiveInterconnectEnd endLinkType: $type")
        // Only an end push for this chat's business type stops the chat. The state-18 dialog below
        // is queued even when the types differ.
        if (endUnicast.type == getBusinessType().value) {
            stopChat()
        }
        if (endUnicast.state == 18) {
            // The dialog goes into QueueManager under VideoChatScene at NORMAL priority, carrying
            // the target, the payer from the message and the video flag.
            val builder = DialogTaskBuilder().dialog(VideoChatEndByDiamondDialog::class.java)
            val bundle = Bundle()
            bundle.putLong(VideoChatEndByDiamondDialog.targetKey, targetUid)
            bundle.putLong(VideoChatEndByDiamondDialog.payerUidKey, payerUid)
            bundle.putBoolean(VideoChatEndByDiamondDialog.isVideoChatKey, isVideo())
            val task = builder.args(bundle).scene(VideoChatScene::class.java).priority(Priority.NORMAL).build()
            QueueManager.enqueue(task)
        }
    }

    /**
     * Converts the two local flags into the media type code and sends it with no callback.
     */
    private fun setLiveMediaType(openCamera: Boolean, openMic: Boolean) {
        val mediaType = com.duowan.voice.videochat.utils.getMediaType(openCamera, openMic)
        Logger2.info(TAG, "setLiveMediaType $mediaType")
        ZeusMicManager.changeLiveMediaType(mediaType, null)
    }

    fun switchCamera() {
        Logger2.info(TAG, "1v1trace switchCamera")
        // Flips the stored flag first, then hands the new value to the engine.
        frontCameraData.value = !frontCameraData.value!!
        ThunderManager.thunderEngine?.switchFrontCamera(frontCameraData.value.isTrue())
    }

    /**
     * Returns the text for the first configured level, in list order, whose threshold is above
     * intimacy. For example, with thresholds 50 and 100 and intimacy 30, the text uses 50 − 30 =
     * 20. The result is empty when the config was never loaded or intimacy reaches every
     * threshold.
     */
    fun getIntimacyLevelDesc(intimacy: Long): String {
        flippedChatConfig?.configList?.forEach {
            if (intimacy < it.intimacyValue) {
                var welfareDesc = it.welfareDesc
                // When welfareDesc starts with the localized unlock prefix, its first two
                // characters are dropped before formatting.
                if (welfareDesc.startsWith(AppContext.getString(R.string.lovers_avatar_contains_unlock))) {
                    welfareDesc = welfareDesc.substring(2)
                }
                return String.format(
                    AppContext.getString(R.string.video_chat_intimacy_level_permission),
                    it.intimacyValue - intimacy,
                    welfareDesc
                )
            }
        }
        return ""
    }

    private fun leaveCurrentRoom() {
        Logger2.info(TAG, "1v1trace leaveCurrentRoom getLiveDataResp isConnected: $connected")
        // A logged-out user, or a zero id, leaves the room under AccountManager.defaultUserId
        // instead.
        val uid = if (AccountManager.getCurrentUserId() != 0L && AccountManager.isLoggedIn()) {
            AccountManager.getCurrentUserId()
        } else {
            AccountManager.defaultUserId
        }
        LiveSdkService.leaveRoom(uid, sid)
    }

    fun destroyDataSourceAndComponent() {
        Logger2.info(TAG, "1v1trace destroyDataSourceAndComponent")
        // Tears down everything DataSourceManager holds, not just this data source.
        DataSourceManager.destroy()
    }

    /**
     * Also used by minimize. The local preview always stops, and the remote preview stops only for
     * video chats.
     */
    fun stopPreview() {
        Logger2.info(TAG, "1v1trace stopPreview")
        ThunderManager.stopPreview()
        if (isVideo()) {
            Logger2.info(TAG, "removeVideo sid:$sid targetUid:$targetUid")
            ThunderManager.areaViewModel.stopRemotePreview(sid.toString(), targetUid.toString())
        }
    }

    /**
     * Both call sites pass an empty message, so a failure shows the generic
     * request_server_exception toast. Any non-zero code stops the chat.
     */
    private fun onStartLiveResult(data: StartLiveResultData) {
        if (data.code == 0) {
            Logger2.info(TAG, "1v1trace getStartLiveResult() 开播成功")
        } else {
            Logger2.info(TAG, "1v1trace getStartLiveResult()  开播失败 $data")
            if (data.message.isNotEmpty().isTrue()) {
                ToastUtil.showToast(data.message)
            } else {
                ToastUtil.showToastResId(R.string.request_server_exception)
            }
            Logger2.info(TAG, "1v1trace getStartLiveResult() 其它异常")
            stopChat(true)
        }
    }

    /**
     * Scans the stack from the last index backwards and returns the first VideoChatActivity found
     * there, or null when there is none.
     */
    private fun findVideoChatActivity(): Activity? {
        val activityStack = BasicConfig.activityStack
        Logger2.info(TAG, activityStack.toString())
        for (i in activityStack.indices.reversed()) {
            if (activityStack[i] is VideoChatActivity) {
                return activityStack[i]
            }
        }
        return null
    }

    /**
     * A null result or payRelation leaves payRelationData unchanged, and failures are ignored.
     */
    fun queryPayRelation() {
        Logger2.info(TAG, "queryPayRelationReq")
        LinkRepository.queryPayRelationForClient(
            targetUid,
            object : IDataCallback<PayRelationClient.QueryPayRelationResp?> {
                override fun onDataLoaded(result: PayRelationClient.QueryPayRelationResp?) {
                    result?.payRelation?.let {
                        payRelationData.value = it
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            })
    }

    /**
     * Sends connectId, so updateConnectId must already have run for this link. Only the caller
     * sends a conclusion message, with a template chosen for new-VQM video, other video or audio.
     * Both sides post VoiceVideoChatEndEvent, and liveDuration is treated as seconds by
     * formatCallDuration.
     */
    fun queryDualPayLiveData(liveSid: Long) {
        Logger2.info(TAG, "getLiveDataResp $connectId")
        LinkRepository.getDualPayLiveData(
            liveSid, getBusinessType().value, getBusinessType().value, connectId,
            object : IDataCallback<LpfExtbzPayphone.GetDualPayLiveDataResp?> {
                override fun onDataLoaded(result: LpfExtbzPayphone.GetDualPayLiveDataResp?) {
                    result ?: return
                    dualPayLiveData.value = result
                    if (isCall()) {
                        Logger2.info(TAG, "getLiveDataResp result: $result")
                        val duration = formatCallDuration(result.liveDuration.toInt())
                        val text = if (getBusinessType().isVideo()) {
                            if (getBusinessType().isNewVQMVideo()) {
                                String.format(AppContext.getString(R.string.oneim_chattime_qvm_video), duration)
                            } else {
                                String.format(AppContext.getString(R.string.oneim_chattime_video), duration)
                            }
                        } else {
                            String.format(AppContext.getString(R.string.oneim_chattime), duration)
                        }
                        sendChatConclusionMessage(0, text, getBusinessType().value)
                    }
                    Sly.post(
                        VoiceVideoChatEndEvent(targetUid, result.liveDuration.toInt(), getBusinessType())
                    )
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }
            }
        )
    }

    /**
     * Empty text sends nothing. mediaChatType is 1 for the two video business types and 0
     * otherwise, through getMediaChatType.
     */
    private fun sendChatConclusionMessage(conclusionTypeType: Int, text: String, bizType: Int) {
        Logger2.info(TAG, "1v1trace send1v1Message type$conclusionTypeType text$text bizType:$bizType")
        if (text.isEmpty()) return
        val msg = SpfImcustom.MediaChatConclusionMsg()
        msg.conclusionTypeType = conclusionTypeType
        msg.text = text
        msg.bizType = bizType
        msg.mediaChatType = getMediaChatType()
        Axis.getService(IIMChatService::class.java)?.sendVideoChatMsg(targetUid, msg)
    }

    /**
     * The camera counts as on only for video chat params, and unless cameraOpenData is exactly
     * false, so a null camera flag means on. A null mic flag also means on.
     */
    fun getMediaType(): Int {
        val videoType = chatParams()?.isVideoType().isTrue()
        val cameraOn = videoType && cameraOpenData.value != false
        return com.duowan.voice.videochat.utils.getMediaType(cameraOn, micOnData.value ?: true)
    }

    /**
     * Each switch shows a toast and reports status 1 when turned off and 2 when turned back on.
     */
    fun switchSpeaker() {
        Logger2.info(TAG, "1v1trace switchSpeaker")
        if (speakerOnData.value.isTrue()) {
            ThunderManager.setLoudspeaker(-1)
            speakerOnData.value = false
            ToastUtil.showToast(AppContext.getString(R.string.vc_loud_speaker_close))
            VideoChatReporter.reportCallStatus(1)
        } else {
            ThunderManager.setLoudspeaker(200)
            speakerOnData.value = true
            ToastUtil.showToast(AppContext.getString(R.string.vc_loud_speaker_open))
            VideoChatReporter.reportCallStatus(2)
        }
    }

    /**
     * The media type is read before micOnData flips, so a getMediaType() fallback reflects the old
     * mic state. The switch then swaps 0 with 2 and 1 with 3, and the mic volume is re-synced
     * after moving to 2 or to 0.
     */
    fun operateMic(uid: Long) {
        val mediaType = ZeusRoom.micStreamInfos
            ?.firstOrNull { it.userInfo?.id == uid }?.gender ?: getMediaType()
        micOnData.value = micOnData.value?.let { !it }
        Logger2.info(TAG, "1v1trace operateMic uid$uid mediaType$mediaType")
        when (mediaType) {
            0 -> {
                changeLiveMediaType(2)
                syncMicVolume()
            }
            1 -> {
                changeLiveMediaType(3)
            }
            2 -> {
                changeLiveMediaType(0)
                syncMicVolume()
            }
            3 -> {
                changeLiveMediaType(1)
            }
        }
    }

    /**
     * Sends at most one report under CALL_DURATION. A call over 60 s with a no-face rate above 90
     * sends the rate; otherwise negative durations send -3. For example, 120 s with 6 s of face
     * gives rate 95 and sends "95", and 30 s with 40 s of face sends "-3".
     */
    private fun feedbackLinkViolation(
        callDuration: Long,
        hasFaceDuration: Int,
        noFaceRate: Long,
        target: Long,
        stopUid: Long
    ) {
        val code = if (callDuration >= 0L && callDuration - hasFaceDuration >= 0L) 0 else -3
        if (callDuration > 60L && noFaceRate > 90L) {
            Axis.getService(IFeedback::class.java)?.feedbackException(
                ReportCodeURI.CALL_DURATION,
                noFaceRate.toString(),
                "${target}_$stopUid"
            )
        } else if (code < 0) {
            Axis.getService(IFeedback::class.java)?.feedbackException(
                ReportCodeURI.CALL_DURATION,
                code.toString(),
                "${target}_$stopUid"
            )
        }
    }

    /**
     * Always returns true, so the guards in accept and call never stop on it.
     */
    suspend fun getIntimacyBefore(): Boolean {
        if (intimacyBefore == -1L) {
            val service = Axis.getService(IIMChatService::class.java)
            intimacyBefore = if (service == null) {
                -1L
            } else {
                // A null from the service also keeps the -1 sentinel, so the next call queries
                // again.
                service.getUserIntimacyFor1v1(targetUid) ?: -1L
            }
            Logger2.info(TAG, "1v1trace getIntimacyBefore originIntimacy $intimacyBefore")
            // An unknown value shows as 0 on screen while intimacyBefore keeps -1.
            intimacyData.value = if (intimacyBefore != -1L) intimacyBefore else 0L
        }
        Logger2.info(TAG, "1v1trace getIntimacyBefore ${intimacyData.value} $intimacyBefore")
        return true
    }

    /**
     * The lookup runs on the caller's dispatcher and only the LiveData write is moved to Main. A
     * missing service or null answer gives -1, which is posted as is, unlike getIntimacyBefore,
     * which shows 0.
     */
    suspend fun getIntimacy(): Long {
        val intimacy = Axis.getService(IIMChatService::class.java)?.getUserIntimacyFor1v1(targetUid) ?: -1L
        withContext(Dispatchers.Main) {
            intimacyData.value = intimacy
        }
        Logger2.info(TAG, "1v1trace getIntimacy intimacyValue:$intimacy")
        return intimacy
    }

    /**
     * Started only after a non-success invite code. With INVITE_FAIL_TIMER at 0 or below, no timer
     * runs; a value of 5 calls stopChat(true) after 5000 ms unless stopInviteFailTimer cancels it
     * first.
     */
    private fun startInviteFailTimer() {
        val timerInSeconds = AppConfigV2.getInt(AppConfigKey.INVITE_FAIL_TIMER)
        Logger2.info(TAG, "1v1trace startInviteFailTimer() timer start time=$timerInSeconds")
        stopInviteFailTimer()
        if (timerInSeconds <= 0) {
            return
        }
        inviteFailTimerJob = getScope().launch {
            delay(timerInSeconds * 1000L)
            stopChat(true)
        }
    }

    /**
     * Loads the level table only for income users; the answer overwrites flippedChatConfig when it
     * arrives.
     */
    fun getFlippedChatConfig() {
        if (isIncome) {
            LinkRepository.getFlippedChatConfig(targetUid) { resp ->
                flippedChatConfig = resp
            }
        }
    }

    /**
     * Suspends until the invite request answers. It returns false on a transport failure, or when
     * callFinished was set while an invite succeeded. Any server code otherwise returns true, so
     * call() also checks inviteResultCode == 0 before starting a stream.
     */
    private suspend fun sendInvite(): Boolean = suspendCancellableCoroutine { continuation ->
        inviterUid.getAndSet(AccountManager.getCurrentUserId())
        Logger2.info(TAG, "1v1trace sendInvite $sid target uid $targetUid")
        // MIN_VALUE marks the request as pending for cancelInvite, which then still sends a
        // cancel.
        inviteResultCode = Int.MIN_VALUE
        LiveSdk.liveSdkRepo.inviteInterconnectAsync(
            sid,
            targetUid,
            sid,
            intArrayOf(0),
            getBusinessType().value,
            if (getBusinessType() == BusinessType.AUDIO_1V1) 1 else 0,
            false,
            Gson().toJson(InviteExtend(1, getPlayType(), getFrom().value)),
            object : ILiveCallback<Lpfm2ClientInterconnect.ClientInfo> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "1v1trace sendInvite() failed, errorCode: $errorCode, desc: $desc")
                    Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                        BizCode(BizCode.SEND_INVITE_1V1, errorCode, desc)
                    )
                    // Resumes before stopChat, so call() sees false even if stopChat throws.
                    continuation.resume(false)
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(
                        ReportCodeURI.SEND_1V1_INVITE,
                        errorCode.toString()
                    )
                    stopChat(true)
                }

                override fun onDataLoaded(result: Lpfm2ClientInterconnect.ClientInfo) {
                    Logger2.info(
                        TAG,
                        "1v1trace sendInvite() success, result code ${result.baseResp.code} result extend: ${result.name}  result.extend ${result.baseResp}"
                    )
                    inviteResultCode = result.baseResp.code
                    val succeed = inviteResultCode == 0 || inviteResultCode == 6
                    // The call ended while this request was in flight and the server holds an
                    // invite. stopChat is forced, and returning false keeps call() from starting a
                    // stream; the result report below is skipped.
                    if (callFinished && succeed) {
                        Logger2.error(TAG, "1v1trace call sendInvite finished")
                        stopChat(true, true)
                        continuation.resume(false)
                        return
                    }
                    InviteResultReport(
                        ReportCodeURI.SEND_1V1_INVITE, result.baseResp.code, getFrom(),
                        targetUid, mediaTypeTag
                    ).action(null)
                    // Codes 0 and 6 start no fail timer; the branches below can still stop the
                    // chat earlier themselves.
                    if (!succeed) {
                        startInviteFailTimer()
                    }
                    when (inviteResultCode) {
                        0, 6 -> {
                            parseFaceMaskTips(result.name ?: "")
                            // result.kind is used as the wait in seconds when positive; otherwise
                            // 60 is used.
                            val waitSeconds = result.kind
                            startCallerTimer(if (waitSeconds > 0) waitSeconds else 60)
                            finishedData.value = true
                        }
                        1, 18001 -> {
                            getScope().launch(Dispatchers.Main) {
                                // The busy dialog is shown from a Main coroutine and does not end
                                // the chat until the user confirms.
                                showBusyDialog()
                            }
                        }
                        50 -> {
                            Axis.getService(IVideoChatService::class.java)?.shouldShowFaceMaskBackup(true)
                            insufficientBalanceData.value = true
                        }
                        54 -> walletFrozenData.value = true
                        100 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.call_fali_low))
                            stopChat(true)
                        }
                        102 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.one_callnormaluser))
                            stopChat(true)
                        }
                        114 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.im_rejected_messages))
                            stopChat(true)
                        }
                        110 -> needRealNameData.value = true
                        // 108, 111, 106 and 107 hand result.name to different LiveData for the
                        // screen and leave the chat running; 18002 restarts the caller timer at 60
                        // seconds.
                        108, 111 -> inviteDialogData.value = result.name
                        18002 -> startCallerTimer(60)
                        18204, 18205 -> {
                            getScope().launch(Dispatchers.Main) {
                                Sly.post(PunishNoticeEvent("", result.baseResp.extra))
                            }
                        }
                        105 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.video_chat_banned_tips))
                            stopChat(true)
                        }
                        106 -> inviteTipsData.value = result.name
                        107 -> messageTextData.value = result.name
                        117 -> {
                            CallLimitHelper.handle(result.name) {
                                stopChat(true)
                            }
                        }
                        118 -> {
                            // Stops the chat and shows a toast, then calls IFollowService.block
                            // with false for the target, but only when a top activity exists.
                            stopChat(true)
                            ToastUtil.showToast(AppContext.getString(R.string.call_cancel_block))
                            val activity = BasicConfig.getTopActivity()
                            if (activity != null) {
                                Logger2.info(TAG, "block targetUid $targetUid act $activity")
                                Axis.getService(IFollowService::class.java)
                                    ?.block(false, targetUid, 0L, activity, null)
                            }
                        }
                        119 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.im_rejected_account_cancellation))
                            stopChat(true)
                        }
                        120 -> {
                            ToastUtil.showToast(AppContext.getString(R.string.im_rejected_account_ban))
                            stopChat(true)
                        }
                        else -> {
                            // Unknown codes publish the response texts for the screen and then
                            // stop the chat.
                            inviteErrorData.value = InviteOrAcceptError(result.name ?: "", result.baseResp.name ?: "")
                            stopChat(true)
                        }
                    }
                    // Every server code, including those that stopped the chat, ends here with
                    // true.
                    continuation.resume(true)
                }
            }
        )
    }

    /**
     * Also cancels the fail timer, so every caller-timer restart or invite result drops a pending
     * fail timer too.
     */
    private fun stopCallerTimer() {
        Logger2.info(TAG, "1v1trace stopCallerTimer")
        callerTimerJob?.cancel()
        stopInviteFailTimer()
    }

    /**
     * 0 only for VIDEO_1V1 or LIVE_QUICK_MATCH_TYPE with the camera on, otherwise 1, matching the
     * 0/1 swap in operateCamera.
     */
    private fun getAcceptMediaType(): Int {
        return when (getBusinessType()) {
            BusinessType.VIDEO_1V1, BusinessType.LIVE_QUICK_MATCH_TYPE ->
                if (cameraOpenData.value.isTrue()) 0 else 1
            else -> 1
        }
    }

    /**
     * Without waiting, the hang-up query is just issued. With waiting, queryPhoneIsHungUp only
     * issues its request, so the three-second bound in practice covers the join on
     * latestInviteJob. The job is cancelled afterwards in either case.
     */
    private fun getLatestInviteInfo(needWait: Boolean, info: Lpfm2ClientInterconnect.ConfigInfo2) {
        if (!needWait) {
            queryPhoneIsHungUp(info, needWait)
            return
        }
        getScope().launch {
            val start = LogTime.getLogTime()
            withTimeoutOrNull(3000L) {
                queryPhoneIsHungUp(info, needWait)
                latestInviteJob?.join()
            }
            Logger2.info(TAG, "waitForLatestInviteLiveInterconnect cost:${LogTime.getElapsedMillis(start)}")
            latestInviteJob?.cancel()
        }
    }

    /**
     * Asks the server for the current state of the invite from targetUid identified by
     * info.lowTime. A failed query only logs and leaves the chat as it is.
     */
    private fun queryPhoneIsHungUp(info: Lpfm2ClientInterconnect.ConfigInfo2, checkSameUid: Boolean) {
        LiveSdk.liveSdkRepo.getInviteInterconnect(
            targetUid,
            intArrayOf(getBusinessType().value),
            info.lowTime,
            object : ILiveCallback<Lpfm2ClientInterconnect.ExtendedInfo> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "1v1trace queryPhoneIsHungUp onDataNotAvailable $errorCode $desc")
                }

                override fun onDataLoaded(result: Lpfm2ClientInterconnect.ExtendedInfo) {
                    val invitedUid = info.item?.detail?.id ?: 0L
                    // A match needs a non-zero invited id equal to the id found in the server's
                    // result.
                    val sameUid = invitedUid != 0L && invitedUid == (result.detail?.item?.detail?.id ?: 0L)
                    Logger2.info(
                        TAG,
                        "1v1trace queryPhoneIsHungUp() isInvited: ${result.enabled} someUid:$sameUid $invitedUid"
                    )
                    // When result.enabled is false the chat is stopped with a toast, whether or not the
                    // uids match.
                    if (!result.enabled) {
                        ToastUtil.showToast(AppContext.getString(R.string.call_othercutoff))
                        Logger2.info(
                            TAG,
                            "1v1trace queryPhoneIsHungUp ${AppContext.getString(R.string.call_othercutoff)}"
                        )
                        stopChat(true)
                    } else if (checkSameUid && sameUid) {
                        // The stored invitation is replaced only when waiting was requested and
                        // the ids match.
                        inviteInfo = InviteInfoConverter.convert(result.detail)
                    }
                }
            }
        )
    }

    /**
     * Zero is ignored, so a reply without an id keeps the earlier one. Each stored id is also
     * pushed to HeartBeatRepo.
     */
    fun updateConnectId(connectId: Long, update: Boolean = true) {
        Logger2.info(TAG, "updateConnectId: $connectId")
        if (connectId == 0L) {
            return
        }
        this.connectId = connectId
        HeartBeatRepo.updateConnectId(this.connectId)
    }

    /**
     * Caller side, applied only when the push names this sid and business type. Both outcomes stop
     * the caller and fail timers. Acceptance sets the connect id, LIVING, start time, IM session,
     * remote media, live media type, payer and income flags and a per-user timestamp. A refusal
     * shows a toast, stops the chat and publishes REFUSE.
     */
    private fun onInviteLiveInterconnectResult(inviteResult: Lpfm2ClientInterconnect.ActionInfo) {
        Logger2.info(TAG, "1v1trace onInviteLiveInterconnectResult $inviteResult")
        if (inviteResult.item.timestamp == sid && inviteResult.index == getBusinessType().value) {
            stopCallerTimer()
            if (inviteResult.enabled) {
                // item.mode is passed on as the remote media type, so 0 or 2 marks the target
                // camera open.
                handleMediaTypeChange(inviteResult.item.mode)
                updateConnectId(inviteResult.item.size)
                Logger2.info(TAG, "1v1trace 对方接受邀请了")
                linkStatus.value = LinkStatus.LIVING
                linkStartTime = System.currentTimeMillis()
                Axis.getService(IIMChatService::class.java)?.createSessionIfNotExist(targetUid)
                Axis.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.LIVING.ordinal)
                connected = true
                if (isVideo()) {
                    mediaSwitchData.value = true
                } else {
                    addRemoteAudioStream()
                }
                Logger2.info(
                    TAG,
                    "onInviteLiveInterconnectResult businessType: ${getBusinessType()} ${micOnData.value} ${cameraOpenData.value}"
                )
                initLiveStatusDetector(sid.toString())
                Axis.getService(IVideoChatService::class.java)?.setShouldVideoMatchGuide(false)
                // An audio chat never reports the camera as open, whatever cameraOpenData holds.
                if (getBusinessType() == BusinessType.AUDIO_1V1) {
                    setLiveMediaType(false, micOnData.value.isTrue())
                } else {
                    setLiveMediaType(cameraOpenData.value.isTrue(), micOnData.value.isTrue())
                }
                val uid = AccountManager.getCurrentUserId()
                try {
                    val bzServerStr = Gson().fromJson(inviteResult.text, VCInviteExtendData::class.java).bzServerExtend
                    Logger2.info(TAG, "bzServerExtend:$bzServerStr")
                    val bzServerExtend = Gson().fromJson(bzServerStr, BZServerExtend::class.java)
                    payerData.value = bzServerExtend.payerUids?.contains(uid)
                    incomeFlagData.value = bzServerExtend.incomeUids?.contains(uid)
                    incomeContentData.value = bzServerExtend.incomeContent ?: ""
                } catch (e: Exception) {
                    Logger2.error(TAG, "err:$e")
                }
                // Keyed by the current user id, and stores the time the link connected.
                val timeStampKey = String.format("USE_VIDEO_CHAT_TIMESTAMP_%s", AccountManager.getCurrentUserId())
                tv.athena.util.pref.CommonPref.instance().putLong(timeStampKey, System.currentTimeMillis())
            } else {
                Logger2.info(TAG, "1v1trace 对方没有接受邀请")
                ToastUtil.showToast(AppContext.getString(R.string.call_hostbusy))
                stopChat(true)
                operateLiveData.value = LinkOperate.REFUSE
            }
        }
    }

    fun changeLiveMediaType(mediaType: Int) {
        Logger2.info(TAG, "changeLiveMediaType $mediaType")
        ZeusMicManager.changeLiveMediaType(mediaType, null)
    }

    /**
     * Restarting first cancels the running caller timer and the fail timer. On expiry,
     * TIMEOUT_CALLER is published with postValue and the invite is cancelled along with a cancel
     * message.
     */
    private fun startCallerTimer(waitSeconds: Int) {
        Logger2.info(
            TAG,
            "1v1trace startCallerTimer() timer start, waitSeconds: $waitSeconds, thread: ${Thread.currentThread()}"
        )
        stopCallerTimer()
        callerTimerJob = getScope().launch {
            delay(waitSeconds * 1000L)
            operateLiveData.postValue(LinkOperate.TIMEOUT_CALLER)
            cancelInvite(true)
        }
    }

    /**
     * Invitee flow in order: load the starting intimacy, reply accept, start the stream, then go
     * LIVING. callFinished is checked after each step that can suspend, and the cleanup matches
     * what already happened: nothing after the intimacy lookup, closeMic after the accept reply,
     * and a forced stopChat after the stream started.
     */
    override suspend fun accept(receiveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2) {
        Logger2.info(TAG, "1v1trace acceptInvite receiveLinkInviteUnicastData$receiveLinkInviteUnicastData")
        if (!getIntimacyBefore()) {
            return
        }
        if (callFinished) {
            Logger2.error(TAG, "1v1trace accept getIntimacyBefore finished")
            return
        }
        if (!acceptInviteLiveInterconnectReq(receiveLinkInviteUnicastData)) {
            return
        }
        if (callFinished) {
            Logger2.error(TAG, "1v1trace accept acceptInviteLiveInterconnectReq finished")
            closeMic()
            return
        }
        val code = LiveSdkService.startStream(
            sid,
            getBusinessType().value,
            AccountManager.getCurrentUserId(),
            isVideo1v1()
        )
        // A non-zero code already shows a toast and stops the chat inside onStartLiveResult, so
        // the block below covers only success.
        onStartLiveResult(StartLiveResultData(code, ""))
        if (code == 0) {
            if (callFinished) {
                Logger2.error(TAG, "1v1trace accept startStream finished")
                stopChat(true, true)
                return
            }
            Logger2.info(TAG, "1v1trace accept suc")
            finishedData.value = true
            Axis.getService(IVideoChatService::class.java)?.cancelInviteeTimer()
            // Video marks the media switch and takes camera and mic from the local flags. Audio
            // sends no camera and also enables the remote audio stream.
            if (isVideo()) {
                mediaSwitchData.value = true
                if (cameraOpenData.value.isTrue()) {
                    Logger2.info(TAG, "setupMediaTypeChangedByPreView AV ${micOnData.value}")
                    cameraOnData.postValue(true)
                } else {
                    Logger2.info(TAG, "setupMediaTypeChangedByPreView MT_AUD ${micOnData.value}")
                }
                setLiveMediaType(cameraOpenData.value.isTrue(), micOnData.value.isTrue())
            } else {
                Logger2.info(TAG, "setupMediaTypeChangedByPreView AUD ${micOnData.value}")
                setLiveMediaType(false, micOnData.value.isTrue())
                addRemoteAudioStream()
            }
            // The invitee records the sender of the invitation as the inviter, or 0 when it is
            // unknown.
            inviterUid.getAndSet(inviteInfo?.item?.detail?.id ?: 0L)
            linkStartTime = System.currentTimeMillis()
            linkStatus.value = LinkStatus.LIVING
            Axis.getService(IMediaStore::class.java)?.dispatch1v1LinkStatus(LinkStatus.LIVING.ordinal)
            Axis.getService(IIMChatService::class.java)?.createSessionIfNotExist(targetUid)
            connected = true
            val timeStampKey = String.format("USE_VIDEO_CHAT_TIMESTAMP_%s", AccountManager.getCurrentUserId())
            tv.athena.util.pref.CommonPref.instance().putLong(timeStampKey, System.currentTimeMillis())
        }
    }

    /**
     * Caller flow where each step runs only if the previous one succeeded. An invite answered with
     * 6 or any other non-zero code does not start a stream here.
     */
    override suspend fun call() {
        coroutineScope {
            if (getIntimacyBefore() && sendInvite() && inviteResultCode == 0) {
                val code = LiveSdkService.startStream(
                    sid,
                    getBusinessType().value,
                    AccountManager.getCurrentUserId(),
                    isVideo1v1()
                )
                onStartLiveResult(StartLiveResultData(code, ""))
                // Cancelled while the stream started: the room it joined is left, as accept() does.
                if (code == 0 && callFinished) {
                    stopChat(true, true)
                }
            }
        }
    }

    /**
     * The cancel message goes out before the wait, even when no cancel request follows. The cancel
     * is sent only when the last invite code is 0 or still pending (MIN_VALUE), while -1 or any
     * server error returns early. Both request outcomes end in stopChat, and success also
     * publishes CANCEL and sends a report.
     */
    override suspend fun cancelInvite(needSendIm: Boolean?) {
        Logger2.info(TAG, "1v1trace cancelInvite:$needSendIm inviteResultCode:$inviteResultCode")
        if (needSendIm.isTrue()) {
            send1v1Message(1, AppContext.getString(R.string.oneim_cancel))
        }
        waitFor()
        if (!arrayOf(0).contains(inviteResultCode) && inviteResultCode != Int.MIN_VALUE) {
            Logger2.info(
                TAG,
                "1v1trace cancelInvite with no succeed invitation. last invite info $inviteInfo isCall ${isCall()}"
            )
            return
        }
        // Reuses inviteInterconnectAsync with the cancel flag set to true, an empty int array and
        // an empty ext.
        LiveSdk.liveSdkRepo.inviteInterconnectAsync(
            sid,
            targetUid,
            sid,
            IntArray(0),
            getBusinessType().value,
            if (getBusinessType() == BusinessType.AUDIO_1V1) 1 else 0,
            true,
            "",
            object : ILiveCallback<Lpfm2ClientInterconnect.ClientInfo> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info(TAG, "1v1trace cancelInvite(), errorCode: $errorCode, desc: $desc")
                    stopChat(true)
                }

                override fun onDataLoaded(result: Lpfm2ClientInterconnect.ClientInfo) {
                    Logger2.info(TAG, "1v1trace 取消邀请")
                    operateLiveData.value = LinkOperate.CANCEL
                    stopChat(true)
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20603", "0022", "3", "", getFrom().value.toString(),
                        targetUid.toString(), mediaTypeTag
                    )
                }
            }
        )
    }

    override fun chatParams(): ChatParams? = DataSourceManager.chatParams

    /**
     * Zero until sendInvite or a successful accept sets it.
     */
    override fun currentInviterUid(): Long = inviterUid.get()

    override val currentChatType: BusinessType get() = getBusinessType()

    override val currentSid: Long get() = sid

    override val faceMaskPreStartTips: SafeLiveData<String> get() = faceMaskTipsData

    override fun getIsCall(): Boolean = isCall()

    override val linkConnectId: Long get() = connectId

    override val linkStatusLiveData: SafeLiveData<LinkStatus> get() = linkStatus

    override val payRelationBeanLiveData: SafeLiveData<PayRelationClient.PayRelationBean> get() = payRelationData

    override val targetUserCameraOpenData: SafeLiveData<Boolean> get() = targetCameraOpenData

    override val targetUserUid: Long get() = targetUid

    override val userIntimacyData: SafeLiveData<Long> get() = intimacyData

    override fun hasConnected(): Boolean = connected

    override fun hasJoinRoom(): Boolean = ThunderManager.hasJoinRoom()

    override val isCameraOpen: SafeLiveData<Boolean> get() = cameraOpenData

    /**
     * isIncome and isPayer count a null flag as false.
     */
    override val isIncome: Boolean get() = incomeFlagData.value == true

    override val isPayer: Boolean get() = payerData.value == true

    /**
     * Only the previews are stopped; the link, stream and room stay up.
     */
    override fun minimize() {
        stopPreview()
    }

    @MessageBinding
    fun onUnicastEvent(event: ServiceUnicastEvent?) {
        // Receives every ServiceUnicastEvent; the filtering happens by funcName in
        // handleInterconnectUnicast.
        handleInterconnectUnicast(event)
    }

    /**
     * Reads selfStopFlag, which reportLinkViolation uses to choose the reported stopper.
     */
    override fun selfStopChat(): Boolean = selfStopFlag.get()

    override fun send1v1Message(i: Int, text: String) {
        // Conclusion messages sent through here always carry bizType 0.
        sendChatConclusionMessage(i, text, 0)
    }

    override fun sendMediaExtraInfo(data: ByteBuffer, dataLen: Int): Int {
        // Returns -1 when the engine has not been created; otherwise it returns the engine's own
        // result.
        return ThunderManager.thunderEngine?.sendMediaExtraInfo(data, dataLen) ?: -1
    }

    override fun setMediaExtraInfoCallback(callback: IThunderMediaExtraInfoCallback?): Int {
        return ThunderManager.thunderEngine?.setMediaExtraInfoCallback(callback) ?: -1
    }

    override fun showVideoBlackScreenDialog(show: Boolean) {
        // Does nothing if blackScreenData has been set to null.
        blackScreenData?.value = show
    }

    fun setCameraOn() {
        cameraOnData.value = true
    }

    /**
     * Narrower than isVideo(): only VIDEO_1V1 itself, and used for the video flag of startStream.
     */
    private fun isVideo1v1(): Boolean = getBusinessType() == BusinessType.VIDEO_1V1

    override fun isVideo(): Boolean = getBusinessType().isVideo()

    // 0 and 2 mean the remote camera is on
    fun handleMediaTypeChange(mediaType: Int) {
        // postValue lets push handlers call this from any thread, and the value reaches observers
        // on the main thread later.
        targetCameraOpenData.postValue(mediaType == 0 || mediaType == 2)
    }

    /**
     * Feeds mediaChatType in conclusion messages: 1 for VIDEO_1V1 and LIVE_QUICK_MATCH_TYPE, 0 for
     * every other type.
     */
    fun getMediaChatType(): Int {
        return when (getBusinessType()) {
            BusinessType.VIDEO_1V1, BusinessType.LIVE_QUICK_MATCH_TYPE -> 1
            else -> 0
        }
    }

    fun initLiveStatusDetector(roomId: String) {
        // Called once the caller's link is accepted, but it only writes a log line.
        Logger2.info(TAG, "1v1trace initLiveStatusDetector roomId $roomId.")
    }

    /**
     * Runs in GlobalScope, so clearing this data source does not cancel it. The outcome is only
     * logged and no LiveData is written; in this class endRecommendUsersData is written only by
     * onIncomeUnicast.
     */
    fun getRecommendUser() {
        GlobalScope.launch {
            when (val result = LinkRepository.getChatEndRecommendUserList(targetUid)) {
                is RpcResult.Success -> {
                    Logger2.info(TAG, "getChatEndRecommendUserList suc")
                }
                is RpcResult.Failure -> {
                    Logger2.info(TAG, "getChatEndRecommendUserList fail")
                    VelsanorLiveplay.QueryOneToOneRecommendUsersResp().code = result.errorCode
                }
            }
        }
    }

    companion object {
        private const val TAG = "LinkDataSource"
    }

    /**
     * Published on operateLiveData; this class itself publishes REFUSE, CANCEL and TIMEOUT_CALLER.
     */
    enum class LinkOperate {
        REFUSE,
        CANCEL,
        TIMEOUT_CALLER,
        TIMEOUT_INVITEE,
        CLOSE_CAMERA_OTHER,
        CLOSE_CAMERA_ME,
        OPEN_CAMERA_OTHER,
        OPEN_CAMERA_ME
    }

    /**
     * Built from the response's name or text and its status name, with null values turned into
     * empty strings, then posted to inviteErrorData before the chat stops.
     */
    @DontProguardClass
    data class InviteOrAcceptError(
        val extend: String,
        val message: String
    )

    /**
     * Posted by the accept request. Transport failures carry errorCode and desc with no
     * responseData, while server answers carry the stats code, text and the whole response.
     * waitSeconds is left at its default there.
     */
    @DontProguardClass
    data class VideoChatResultData(
        val code: Int,
        val message: String,
        val waitSeconds: Int? = 0,
        val responseData: Lpfm2ClientInterconnect.ContentPacket? = null
    )

    @DontProguardClass
    data class MoneyData(
        val currencyType: Int,
        val money: Long,
        val addBtnVisible: Boolean
    )
}
