/*
 * Keeps the state and sends the requests for one multi-seat live room: joining as audience, going
 * live as host, applying for or inviting users to mic seats, and switching one's own audio and
 * video. The UI observes the MutableLiveData fields. Requests go out through the inherited
 * broadcast, watch, link-mic and admin APIs and through LinkRequester, and their callbacks write
 * results back into those fields. Server pushes arrive through the link-mic unicast listener and
 * the @MessageBinding handlers, both registered in init and removed by clearData. Shared state
 * includes inviteStatusMap (mirrored into roomMemberListData), liveMode, the seat type kept in
 * chatParams and seatTypeData, and the KTV auto-invite timer.
 */
package com.duowan.voice.room.roomlink

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.duowan.voice.room.KeepAliveRoom
import com.duowan.voice.room.R
import com.duowan.voice.room.RoomReporter
import com.duowan.voice.room.chat.view.viewholder.ChatViewHolderType
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.room.utils.RoomUtils
import com.duowan.voice.videochat.BuildConfig
import com.duowan.voice.videochat.base.BaseDataSource
import com.duowan.voice.videochat.base.ChatEngineHolder
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.videochat.link.LinkRequester
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.SessionRecorder
import com.duowan.voice.videochat.api.BusinessType as ChatType
import com.dorvarex.velsanor.blinddate.ILiveSdkHelper
import com.dorvarex.velsanor.commonresource.callback.IDataCallback as CommonDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.KtvAutoInviteData
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.OneKeyBindEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.google.gson.Gson
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.yy.liveplatform.proto.nano.LpfLiveinfo
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2
import com.yy.liveplatform.proto.nano.LpfMedia
import com.yy.liveplatform.proto.nano.LpfUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import events.KickOutEvent as KickOutMessage
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.api.callback.QueryChatDisableUserCallback
import tv.athena.live.api.channel.ChannelApi
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.api.link_mic.ILinkMicService
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.base.manager.ComponentConfig
import tv.athena.live.base.manager.LiveRoomComponentManager
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.pref.CommonPref
import java.util.concurrent.TimeUnit

class RoomLinkDataSource : BaseDataSource(), IRoomLinkDS {

    // 申请上麦可能涉及一键绑定手机，保存一下pos
    private var applyPosition: Int? = null

    var isRestoreEnabled = false

    // 已绑定手机标识
    private var hasBindPhoneEvent = false

    /**
     * Wall-clock milliseconds at which the last invite-result unicast for this room arrived; 0
     * until one arrives. Exposed through getInviteInterConnectResultTime.
     */
    private var inviteInterConnectResultTime = 0L

    /**
     * Created on first use by onKickOut, so closeLink and the LiveData writes it makes run on the
     * main thread even when the event is delivered on another thread.
     */
    private val mScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Written by queryRoomData and by refreshRoomData broadcasts; a broadcast replaces it only
     * when its serialNumber differs from the current one.
     */
    val roomData = MutableLiveData<VelsanorLiveplay.RoomData>()

    // 申请上麦标识
    val isApplyingData = MutableLiveData<Boolean>(false)

    // 上麦标识
    val isLinkingData = MutableLiveData<Boolean>(false)

    // 是否关闭自己
    val isClosingData = MutableLiveData<Boolean>()

    // 加入频道失败
    val isJoinFailedData = MutableLiveData<Boolean>()

    /**
     * Holds a ChatType value. switchSeatType sets it before the server answers and puts the old
     * value back if changeLiveRoomType fails.
     */
    val seatTypeData = MutableLiveData<Int>()

    /**
     * Set only when joinRoom gets code 1 with reason "2", to resp.kickOutExpireAt or 0 if that is
     * missing; in that case the room is not closed.
     */
    val kickOutExpireData = MutableLiveData<Long>()

    /**
     * Receives resp.extend when joinRoom returns any code other than 0, 1 or 2.
     */
    val roomExtendData = MutableLiveData<String>()

    /**
     * With 2, startLive and invite requests use MIC_INFO_TYPE_AUDIO_VIDEO; any other value uses
     * MIC_INFO_TYPE_AUDIO. getRoomLiveMode recomputes it and switchLiveMode changes it
     * optimistically.
     */
    var liveMode: Int = 1

    // 最小化时记录的 sid 和 mediaType
    private var minimizedState: Pair<Long, Int> = Pair(0L, 3)

    /**
     * Set by updateShowPosition: 1 when roomData has an empty apply list, otherwise 0.
     */
    private val showPositionData = MutableLiveData<Int>()

    /**
     * Per-uid invite state. INVITE entries are removed rather than stored, so a missing key means
     * the default. convertToUserInfoWithLinkStatusList lays these entries over fresh member rows.
     */
    val inviteStatusMap: MutableMap<Long, LinkInviteStatus> = mutableMapOf()

    // 房间用户状态列表
    val roomMemberListData = MutableLiveData<List<UserInfoWithLinkStatus>>()

    // 接收邀请连麦信息
    val receiveInviteData = MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectUnicast>()

    // 邀请连麦结果
    val inviteResultData = MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectResultUnicast>()

    // 被下麦信息
    private val downMicUcData = MutableLiveData<Long>()

    /**
     * Delay before an INVITED status falls back to INVITE. It starts at 30 and is replaced by
     * waitSeconds from each successful invite response. sendInRoomInvite starts the timer before
     * the request, so a new waitSeconds only affects later invites.
     */
    private var autoInviteTimeoutSeconds = 30

    val linkStatusData = MutableLiveData<LinkStatus>()
    val channelInfoData = MutableLiveData<LpfLiveinfo.ChannelLiveInfo>()
    val owUserInfoData = MutableLiveData<LpfUser.UserInfo>()
    val previewingData = MutableLiveData<Boolean>()

    /**
     * Registered in init and again by the two getters that hand out invite LiveData; removed in
     * clearData. Every callback that changes state first checks that the push belongs to this
     * room's sid.
     */
    private val linkMicUnicastListener: ILinkMicService.LinkMicUnicastListener = object : ILinkMicService.LinkMicUnicastListener {
        override fun onApplyConnectListUpdated(info: LpfLiveinterconnect.ApplyConnectUpdateUnicast) {
            Logger2.i(TAG, "onApplyConnectListUpdated, info$info")
        }

        override fun onInviteLiveInterconnect(info: LpfLiveinterconnect.InviteLiveInterconnectUnicast) {
            Logger2.i(
                TAG,
                "onInviteLiveInterconnect, inviteId = ${info.inviteId}," + " invite user = ${info.inviteUserInfo?.user?.uid}, " +
                     "invite name = ${info.inviteUserInfo?.user?.nickName}" +
                     "invite sid = ${info.inviteUserInfo?.sid}"
            )
            // Invites for other rooms are only logged. A matching invite cancels the pending KTV
            // auto-invite timer before it is published to observers.
            if (info.inviteUserInfo?.sid == sid) {
                stopAutoInviteTimeout()
                receiveInviteData.value = info
            }
        }

        override fun onInviteLiveInterconnectResult(info: LpfLiveinterconnect.InviteLiveInterconnectResultUnicast) {
            Logger2.i(TAG, "onInviteLiveInterconnectResult, info$info")
            if (info.inviteUserInfo.sid == sid) {
                // The time is stored before inviteResultData changes, so an observer that reads
                // getInviteInterConnectResultTime on the change sees the new timestamp.
                setInviteInterConnectResultTime(System.currentTimeMillis())
                inviteResultData.value = info
            }
        }

        override fun onLiveInterconnectEnd(info: LpfLiveinterconnect.LiveInterconnectEndUnicast) {
            Logger2.i(TAG, "onLiveInterconnectEnd, info$info")
            // Looks for an ended connection that is both in this room and owned by the current
            // user. Only then, and only in KTV 1_3 while the user holds the music round, a toast
            // is shown.
            val result = info.updateConnectInfos.find { it.sid == sid && it.user.uid == AuthApi.getUid() }
            if (result != null) {
                when (chatType) {
                    ChatType.LIVE_ROOM_KTV_1_3 -> {
                        if (musicDS?.isSelfMusicRoundData?.value.isTrue()) {
                            ToastUtil.show(R.string.music_round_quite)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Main-looper handler that runs the KTV auto-invite runnable.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Posted with a delay by startAutoInviteTimeout; when it runs it only clears its own
     * reference. stopAutoInviteTimeout also sets it to null, so once stopped the timer cannot be
     * started again on this instance.
     */
    private var autoInviteTask: Runnable? = Runnable {
        autoInviteTask = null
    }

    /**
     * Array built at construction that holds sixteen of the LiveData fields, the same instances
     * the getters return.
     */
    val allLiveDataArray: Array<MutableLiveData<out Any>> = arrayOf(
        roomData, isApplyingData, isLinkingData, isClosingData, isJoinFailedData, seatTypeData,
        kickOutExpireData, roomExtendData, showPositionData, roomMemberListData, receiveInviteData,
        inviteResultData, linkStatusData, channelInfoData, owUserInfoData, previewingData
    )

    /**
     * Built in init by ILiveSdkHelper for this sid with every component; stays null if that
     * service is not registered.
     */
    var liveRoomComponentManager: LiveRoomComponentManager? = null
        private set

    init {
        Sly.subscribe(this)
        Logger2.d(TAG, "sly subscribe ${this}")
        // 订阅所有直播间组建
        val config = ComponentConfig.Builder().allComponent().build()
        liveRoomComponentManager =
            Axis.getService(ILiveSdkHelper::class.java)?.initComponent(sid.toString(), config.components)

        broadcastApi?.setRemotePlayType(1)
        broadcastApi?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3, 1))
        broadcastApi?.setRoomMode(1)
        Axis.getService(IVideoEffectService::class.java)?.init()
        broadcastApi?.enableCaptureVolumeIndication(1500, 0, 0, 0)
        broadcastApi?.enableAudioVolumeIndication(1500, 0, 0, 0)
        linkStatusData.value = LinkStatus.PRE
        Axis.getService(ILinkMicService::class.java)?.addLinkMicUnicastListener(linkMicUnicastListener)
    }

    /**
     * Also called from the invite-result callback with the current time in milliseconds.
     */
    fun setInviteInterConnectResultTime(time: Long) {
        inviteInterConnectResultTime = time
    }

    /**
     * Flattens the seat map to its values and returns the first stream whose mediaStreamUid
     * matches the current uid as a string; null when the user has no seat or watchApi is null.
     */
    fun findSelfMicInfo(): LpfLiveroomtemplateV2.LiveInterconnectStreamInfo? {
        val mapList = watchApi?.micInfos?.map {
            it.value
        }
        return mapList?.find {
            it.mediaStreamUid == AuthApi.getUid().toString()
        }
    }

    /**
     * Undoes init: stops bus delivery, cancels the auto-invite timer, replaces the watch listeners
     * with no-ops, drops the kick-out callback and the engine listeners, removes the unicast
     * listener, and leaves the broadcast group joined in startLive or joinRoom.
     */
    override fun clearData() {
        Sly.unsubscribe(this)
        stopAutoInviteTimeout()
        watchApi?.setMicInfoListener { }
        watchApi?.setRoomInfoListener { }
        adminApi?.removeUserKickOutCallback()

        broadcastApi?.unRegisterAllAbsThunderEventListener()

        Axis.getService(ILinkMicService::class.java)?.removeLinkMicUnicastListener(linkMicUnicastListener)
        // Picks the group type per environment with the same expression used when subscribing, so
        // the group left here is the one that was joined.
        val groupType = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
        GroupSubscriber.unsubscribeGroup(groupType, sid)
    }

    override fun switchSeatType(targetSeatType: Int, needRequest: Boolean?) {
        Logger2.i(TAG, "switchSeatType lastSeatType ${chatType.value} changeSeatType:$targetSeatType needRequest$needRequest")
        // Kept so a failed server change can restore both chatParams.businessType and
        // seatTypeData.
        val oldSeatType = chatType
        // Worked out from the change: 7 to 5 (when allowed) and 5 to 7 keep 0, and every other
        // pair, including no change, gets 1. For example old LIVE_ROOM_5 with target KTV_1_3 gives
        // 1.
        var stretchType = 0
        if (targetSeatType == ChatType.LIVE_ROOM_5.value && oldSeatType == ChatType.LIVE_ROOM_7) {
            //7变5
            val largerMicData = watchApi?.micInfos?.filter {
                // Map keys are seat positions. Only seats 6 and 7 that hold a user block the
                // switch to 5, and the method then returns before any state changes.
                it.key.toInt() == 6 || it.key.toInt() == 7
            }?.filter {
                it.value.user != null
            } ?: mapOf()
            if (largerMicData.isNotEmpty()) {
                ToastUtil.show(R.string.screen_revenue_small_mic_exists)
                return
            }
        } else if (targetSeatType != ChatType.LIVE_ROOM_7.value || oldSeatType != ChatType.LIVE_ROOM_5) {
            stretchType = 1
        }

        // Updates the shared chat params before the request. A target that is none of these three
        // leaves businessType as it was but is still written to seatTypeData.
        when (targetSeatType) {
            ChatType.LIVE_ROOM_5.value ->
                DataSourceManager.chatParams?.businessType = ChatType.LIVE_ROOM_5
            ChatType.LIVE_ROOM_7.value ->
                DataSourceManager.chatParams?.businessType = ChatType.LIVE_ROOM_7
            ChatType.LIVE_ROOM_KTV_1_3.value ->
                DataSourceManager.chatParams?.businessType = ChatType.LIVE_ROOM_KTV_1_3
        }

        seatTypeData.value = targetSeatType

        // A null or false needRequest applies the change only locally. startLive passes its free
        // flag here, so a host's start sends changeLiveRoomType only when free is true.
        if (needRequest != true) {
            Logger2.i(TAG, "switchSeatType needRequest false")
            return
        }

        Logger2.i(TAG, "switchSeatType targetSeatType$targetSeatType oldSeatType$oldSeatType stretchType$stretchType")
        // Sends chatType.value together with the computed stretchType; the result only logs, and
        // failure restores the captured old type.
        broadcastApi?.changeLiveRoomType(chatType.value, stretchType, object : IDataCallback<LpfMedia.ChangeLiveRoomTypeResp> {
            override fun onDataLoaded(result: LpfMedia.ChangeLiveRoomTypeResp) {
                Logger2.i(TAG, "switchSeatType onDataLoaded = $result, switch to $targetSeatType")
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "switchSeatType: ${errorCode}desc:$desc, switch to $targetSeatType")
                // Error 13 gets its own toast; every failure rolls the seat type back.
                if (errorCode == 13) {
                    ToastUtil.show(R.string.screen_revenue_change_mic_seat_failed)
                }
                DataSourceManager.chatParams?.businessType = oldSeatType
                seatTypeData.value = oldSeatType.value
            }
        })

    }

    override fun getLinkRoomData(): MutableLiveData<VelsanorLiveplay.RoomData> {
        return roomData
    }

    /**
     * Registers the unicast listener again before returning, so invite pushes are still delivered
     * if this is called after clearData removed it.
     */
    override fun getRecieveLinkInviteUnicastData(): MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectUnicast> {
        Axis.getService(ILinkMicService::class.java)?.addLinkMicUnicastListener(linkMicUnicastListener)
        return receiveInviteData
    }

    /**
     * Failures are ignored, so roomData keeps its previous value.
     */
    override fun queryRoomData() {
        LinkRequester.queryRoomData(sid, object : CommonDataCallback<VelsanorLiveplay.RoomData> {
            override fun onDataLoaded(result: VelsanorLiveplay.RoomData) {
                roomData.value = result
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }

        })
    }

    override fun getIsApplyingData(): MutableLiveData<Boolean> {
        return isApplyingData
    }

    override fun getIsLinkingData(): MutableLiveData<Boolean> {
        return isLinkingData
    }

    override fun getDownMicUcLiveData(): MutableLiveData<Long> {
        return downMicUcData
    }

    override fun getShowPositionData(): MutableLiveData<Int> {
        return showPositionData
    }

    override fun isQuickJoinOpen(): Boolean {
        // Quick join counts only when the channel info has no extend string; if extend is present
        // it is always off, whatever the stored preference says.
        val extend = getChannelInfo().value?.extend ?: ""
        return if (extend.isEmpty()) {
            CommonPref.instance()?.getBoolean("isQuickJoin_multiseats", false).isTrue()
        } else {
            false
        }
    }

    override fun quickJoinChange(isOpen: Boolean) {
        // Writes the same key that isQuickJoinOpen reads.
        CommonPref.instance()?.putBoolean("isQuickJoin_multiseats", isOpen)
    }

    /**
     * Host path. On success it joins the broadcast group, reports success, sets LIVING, applies
     * the seat type, sends action "0" and records sid. On failure it records 0, shows a toast,
     * sends action "1", reports the error code and closes the room.
     */
    override fun startLive(title: String, coverUrl: String, channelType: Int, mediaType: Int, free: Boolean) {
        Logger2.i(TAG, "startLive title$title channelType$channelType mediaType$mediaType liveMode$liveMode")
        Logger2.i(TAG, "startLive chatParm sid${sid} chatType${chatType}")

        broadcastApi?.startLive(
            StartLiveParams(
                title, coverUrl, "", chatType.value, sid.toString(), mediaType = mediaType, callback = object : IDataCallback<Int> {
                    override fun onDataLoaded(result: Int) {
                        Logger2.i(TAG, "startLive result: $result")
                        val groupType = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
                        GroupSubscriber.subscribeGroupSimple(groupType, sid)
                        val service = Axis.getService(IReportCode::class.java)
                        service?.report(ReportCodeURI.JOIN_ROOM_ANCHOR, "1000")
                        linkStatusData.value = LinkStatus.LIVING
                        // Passes free as needRequest, so the server seat-type request goes out
                        // only for free starts; the seat type is always applied locally.
                        switchSeatType(chatType.value, free)
                        sendWellatoEvent("0")
                        SessionRecorder.record(sid)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(TAG, "startLive errorCode: $errorCode, $desc")
                        SessionRecorder.record(0L)
                        // Error -3 has its own message; any other code is formatted into the
                        // generic loading-failure string.
                        if (errorCode == -3) {
                            ToastUtil.show(R.string.broad_group_error_locat)
                        } else {
                            ToastUtil.show(String.format(ResourceUtil.getString(R.string.link_no_study_jiazai), errorCode))
                        }
                        sendWellatoEvent("1")
                        val service = Axis.getService(IReportCode::class.java)
                        service?.report(ReportCodeURI.JOIN_ROOM_ANCHOR, errorCode.toString())
                        closeLink(AuthApi.getUid(), true)
                    }
                }, liveMode = liveMode, channelType = channelType
            )
        )
    }

    /**
     * Maps the seat type to a mode string (7 gives "1", 5 gives "2", KTV_1_3 gives "3", anything
     * else "4") and sends it with the given action, "0" for a started live and "1" for a failed
     * one.
     */
    private fun sendWellatoEvent(action: String) {
        val mode = when (chatType) {
            ChatType.LIVE_ROOM_7 -> "1"
            ChatType.LIVE_ROOM_5 -> "2"
            ChatType.LIVE_ROOM_KTV_1_3 -> "3"
            else -> "4"
        }
        val service = Axis.getService(IWellato::class.java)
        service?.sendEvent("56007", "0002", action, mode)
    }

    /**
     * Audience join. Transport error 2 and result code 2 both go to handleJoinFailure. Other
     * transport errors close the room, showing a toast unless the code is 110004.
     */
    override fun joinRoom(passport: String?) {
        Logger2.i(TAG, "joinRoom ")

        Axis.getService(IChannelService::class.java)?.run {

            entranceChannel(
                AuthApi.getUid(),
                Axis.getService(IUserService::class.java)?.currentUserInfo?.nickName,
                sid,
                passport,
                deviceId = RoomUtils.getDeviceId(),
                callback = object : IDataCallback<IChannelService.EnterChannelResult> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(TAG, "joinRoom channle failed. errorCode = $errorCode, desc = $desc")
                        if (errorCode == 2) {
                            handleJoinFailure(passport)
                        } else {
                            if (errorCode != 110004) {
                                ToastUtil.show(R.string.join_room_failed)
                            }
                            closeLink(AuthApi.getUid(), true)
                        }
                    }

                    override fun onDataLoaded(result: IChannelService.EnterChannelResult) {
                        val code = result.code
                        Logger2.i(TAG, "joinRoom code:$code resp:${result.resp}")

                        // Reported for every loaded result before branching, with liveBzType
                        // defaulting to 1 when the response has none.
                        RoomReporter.reportJoin(roomFrom, code, "0", result.resp?.liveBzType ?: 1, sid, roomTag)

                        if (code == 0) {
                            //成功
                            val groupType = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
                            GroupSubscriber.subscribeGroupSimple(groupType, sid)
                            // The seat type from the response, or LIVE_ROOM_5 when missing, is
                            // applied and also passed to the auto-invite timer, which starts only
                            // for liveBzType 22.
                            switchSeatType(result.resp?.liveBzType ?: ChatType.LIVE_ROOM_5.value)
                            startAutoInviteTimeout(result.resp?.liveBzType ?: ChatType.LIVE_ROOM_5.value)
                            linkStatusData.value = LinkStatus.LIVING
                            Logger2.i(TAG, "onJoinRoomEvent hasSendEvent sid")
                            SessionRecorder.record(sid)
                        } else if (code == 1) {
                            val reason = result.resp?.reason ?: ""
                            if ("1" == reason) {
                                ToastUtil.show(R.string.link_danyan)
                                closeLink(AuthApi.getUid(), true)
                            } else if ("2" == reason) {
                                kickOutExpireData.value = result.resp?.kickOutExpireAt ?: 0L
                            } else {
                                ToastUtil.show(R.string.join_room_failed)
                                closeLink(AuthApi.getUid(), true)
                            }

                        } else if (code == 2) {
                            handleJoinFailure(passport)
                        } else {
                            roomExtendData.value = result.resp?.extend
                        }

                        // Reported after every branch: "1000" for code 0, otherwise the code
                        // itself.
                        Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.JOIN_ROOM_AUDIENCE, if (code == 0) "1000" else code.toString())
                    }
                }
            )
        }
    }

    /**
     * Two separate CrashGuard blocks. The second closes the user's own interconnect with no
     * callback, then stops the live; the caller's callback gets only the stopLive result.
     */
    fun stopChat(callback: CommonDataCallback<Int>?) {
        CrashGuard.run({
            Logger2.i(TAG, "stopChat")
        })

        CrashGuard.run({
            val uid = AuthApi.getUid()
            linkMicApi?.closeLiveInterconnectReq(uid, chatType.value, null)
            broadcastApi?.stopLive(null, false, object : IDataCallback<Int> {
                override fun onDataLoaded(result: Int) {
                    callback?.onDataLoaded(result)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                }

            })
        })
    }

    /**
     * Releases the engine holder and destroys the data source manager; it does not call clearData
     * itself.
     */
    fun destroyDataSource() {
        Logger2.i("LinkDataSource", "destroyDataSourceAndComponent")
        ChatEngineHolder.release()
        DataSourceManager.destroy()
    }

    /**
     * With a passport, a failed join shows a toast and closes the room. Without one, it only sets
     * isJoinFailedData and leaves the room open for observers to handle.
     */
    private fun handleJoinFailure(passport: String?) {
        if (!TextUtils.isEmpty(passport)) {
            ToastUtil.show(ResourceUtil.getString(R.string.load_link_join_fail))
            closeLink(AuthApi.getUid(), true)
        } else {
            isJoinFailedData.value = true
        }
    }

    /**
     * Checks run in order: cancel the timer, store the seat, report the source, check the network,
     * block duplicates, handle phone binding, require an anchor. The seat is stored before any
     * early return, so a bind event can replay the call.
     */
    override fun applyLink(applyPosition: Int?, applyFrom: String?) {
        stopAutoInviteTimeout()
        Logger2.i(TAG, "applyLink ${watchApi?.micInfos?.size}")
        this.applyPosition = applyPosition
        RoomReporter.reportApplyFrom(applyFrom ?: "")
        if (!NetworkUtils.isNetworkAvailable(ActivityStack.getAppContext())) {
            ToastUtil.show(R.string.toast_no_net)
            return
        }

        // Blocks a second request while one is pending. The flag is cleared by a failed apply,
        // cancelApplyLink, acceptInviteRequest and refuseInvite, but not by a successful apply.
        if (isApplyingData.value == true) {
            ToastUtil.show(R.string.link_is_apply)
            return
        }

        if (!hasBindPhoneEvent) {
            val phoneBinded = Axis.getService(IUserService::class.java)?.isPhoneBinded == true
            if (!phoneBinded && AppConfigV2.getBoolean(AppConfigKey.ROOM_APPLY_NEED_BINDPHONE)) {
                Logger2.i(TAG, "not bindPhone")
                //只需要绑定手机号，一键登录
                if (tryOneKeyBindPhone()) {
                    Logger2.i(TAG, "need to bindPhone")
                    return
                }
            }
        }

        // A user on seat 1 counts as the anchor being in the room, the same test isAnchorInRoom
        // uses.
        val anchorInRoom = watchApi?.getMicInfo(1)?.user != null
        if (!anchorInRoom) {
            ToastUtil.show(R.string.toast_anchor_not_here)
            Logger2.i(TAG, "applyLink 房主已离开，不能上麦哦")
            return
        }

        isApplyingData.value = true

        // Sends the room, seat type, requested seat, the channelType from the watch info, and the
        // free flag from selfApplyPayConfig.
        LinkRequester.applyLink(sid, chatType.value, applyPosition, watchApi?.liveRoomInfo?.channelInfo?.channelType, configManager?.selfApplyPayConfig?.value?.free.isTrue(), object : CommonDataCallback<Int> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                RoomReporter.reportApplyResult("2", errorCode)
                // Error 0x01 opens the charge dialog, with the KTV pay source in KTV_1_3 and the
                // room mic source otherwise; 0x02 and 0x04 have their own toasts, and other codes
                // show a server-error toast.
                if (errorCode == 0x01) {
                    val paySource = if (chatType == ChatType.LIVE_ROOM_KTV_1_3) IPaySource.ROOM_KYV_UP else IPaySource.ROOMUPMIC
                    ToastUtil.show(R.string.toast_apply_link_charge_level_not_sufficient)
                    Axis.getService(IPayUIService::class.java)?.showChargeDialog(ActivityStack.getTopActivity(), source = paySource)
                } else if (errorCode == 0x02) {
                    ToastUtil.show(R.string.toast_apply_link_free_mic_not_satisfied)
                } else if (errorCode == 0x04) {
                    ToastUtil.show(R.string.toast_single_page_link_ban)
                } else if (errorCode == 0x04) {
                    ToastUtil.show(R.string.toast_anchor_not_here)
                } else {
                    ToastUtil.show(R.string.toast_apply_link_server_error)
                }

                // Every failure clears the pending flag so the user can apply again.
                isApplyingData.value = false
                Logger2.i(TAG, "applyLink errorCode$errorCode$desc")

                Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.APPLY_LINK, errorCode.toString())
            }

            override fun onDataLoaded(result: Int) {
                ToastUtil.show(R.string.toast_apply_link_success)
                RoomReporter.reportApplyResult("1", 0)
                Logger2.i(TAG, "applyLink onDataLoaded$result")

                Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.APPLY_LINK, "1000")
            }

        })
    }

    /**
     * Clears the flag at once and sets it back to true only if the cancel request fails, so
     * observers see the cancel immediately.
     */
    override fun cancelApplyLink(callback: CommonDataCallback<Int>?) {
        isApplyingData.value = false
        LinkRequester.cancelApplyLink(sid, object : CommonDataCallback<Int> {
            override fun onDataLoaded(result: Int) {
                callback?.onDataLoaded(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.onDataNotAvailable(errorCode, desc)
                isApplyingData.value = true
            }

        })
    }

    /**
     * When quick join is on, the callback goes through the first inner list and invites the first
     * ACCEPT entry with source type 2 and quick-join set, at its applyPosition or 0, then stops.
     */
    override fun autoInviteToLinkWhenMicCloseInQuickJoin() {
        if (isQuickJoinOpen()) {
            getRoomMemberList(object : CommonDataCallback<List<List<UserInfoWithLinkStatus>>> {
                override fun onDataLoaded(result: List<List<UserInfoWithLinkStatus>>) {
                    result[0]?.run {
                        for (it in this) {
                            if (it.status == LinkInviteStatus.ACCEPT) {
                                inviteToLink(it.userInfo.uid, 2, it.applyPosition ?: 0, 0L, null, true)
                                return
                            }
                        }
                    }
                }


                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                }
            })
        }
    }

    /**
     * Inviting oneself skips the invite protocol and starts one's own stream on a chosen seat.
     * Inviting another uid first asks the admin API whether that user is chat-disabled and then
     * calls sendInRoomInvite.
     */
    override fun inviteToLink(uid: Long, inviteSourceType: Int?, invitePosition: Int?, replaceUid: Long?, callback: CommonDataCallback<Int>?, isQuickJoin: Boolean?,
                              isFree: Boolean?) {
        Logger2.i(TAG, "inviteToLink")
        if (uid == AuthApi.getUid()) {
            Logger2.i(TAG, "inviteToLink startLive 邀请自己直接startLive")

            val positions = mutableListOf<Int>()
            // The anchor always goes to seat 1, as does anyone in channelType 2 while seat 1 has
            // liveStatus 0; otherwise the invite position is used, or 0. For example a non-anchor
            // in channelType 0 invited to 4 gets 4.
            val position = when {
                isAnchor() -> 1
                watchApi?.liveRoomInfo?.channelInfo?.channelType == 2 && watchApi?.getMicInfo(1)?.liveStatus == 0 -> 1
                else -> invitePosition ?: 0
            }
            positions.add(position)

            // Without liveRoomInfo nothing is sent and the caller's callback is never called.
            watchApi?.liveRoomInfo?.let { info ->
                val api = broadcastApi
                val mediaType = if (liveMode == 2) MIC_INFO_TYPE_AUDIO_VIDEO else MIC_INFO_TYPE_AUDIO
                api?.startLive(
                    StartLiveParams(
                        info.channelInfo?.title ?: "", info.channelInfo?.uploadCoverUrl ?: "", liveBzType = info.liveBzType, sid = sid.toString(), mediaType = mediaType, callback = object : IDataCallback<Int> {
                            override fun onDataLoaded(result: Int) {
                                Logger2.i(TAG, "inviteToLink startLive $result")
                                updateLinkInviteStatus(uid, LinkInviteStatus.LINKING)
                                callback?.onDataLoaded(result)
                                // The success toast is skipped for seat 1; the status is set to
                                // LINKING for every successful start.
                                if (position != 1) {
                                    ToastUtil.show(R.string.link_invite_success)
                                }
                            }

                            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                Logger2.i(TAG, "inviteToLink startLive$errorCode 失败 $desc")
                                callback?.onDataNotAvailable(errorCode, desc)
                            }
                        },
                        liveMode = info.liveMode,
                        positionIds = positions.toIntArray()
                    )
                )
            }
        } else {
            // A failed query only logs, and the callback is not called. A chat-disabled user gets
            // a toast and no invite.
            adminApi?.isChatDisableUser(uid, sid, object : QueryChatDisableUserCallback {
                override fun queryFail(exception: Exception, channelSid: Long, targetUid: Long) {
                    Logger2.i(TAG, "inviteToLink isChatDisableUser fail")
                }

                override fun onRole(isDisableChat: Boolean, channelSid: Long, targetUid: Long) {
                    if (isDisableChat) {
                        Logger2.i(TAG, "inviteToLink isChatDisableUser true")
                        ToastUtil.show(R.string.invite_no_chat)
                        return
                    }
                    val userInfo = VelsanorUser.UserInfo()
                    userInfo.uid = uid
                    sendInRoomInvite(userInfo, inviteSourceType, invitePosition, replaceUid, callback, isQuickJoin, isFree)
                }

            })
        }
    }

    /**
     * Checks run first: the target is not already live and some seat is free. The local status
     * changes before the request, so the member list updates even if the request later fails.
     */
    fun sendInRoomInvite(userInfo: VelsanorUser.UserInfo, inviteSourceType: Int?, position: Int?, replaceUid: Long? = 0L,
                         callback: CommonDataCallback<Int>? = null, isQuickJoin: Boolean? = false, isFree: Boolean? = true) {
        Logger2.i(TAG, "sendInRoomInvite user = ${userInfo.toString()}")
        if (watchApi?.getLiveStatusByUid(userInfo.uid) == true) {
            ToastUtil.show(R.string.toast_user_already_on_mic)
            return
        }
        if (!hasEmptyMicSeat()) {
            ToastUtil.show("麦位已满")
            return
        }
        // A user whose status is ACCEPT becomes ACCEPTED; anyone else becomes INVITED. Both start
        // the revert timer, but only INVITED is reverted.
        if (inviteStatusMap[userInfo.uid] == LinkInviteStatus.ACCEPT) {
            updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.ACCEPTED)
        } else {
            updateLinkInviteStatus(userInfo.uid, LinkInviteStatus.INVITED)
        }
        // Seat 1 replaces the requested seat when the channelType is 2 and seat 1 has liveStatus
        // 0; otherwise the given position is used, or 0 when it is null.
        val realPosition = (if (watchApi?.liveRoomInfo?.channelInfo?.channelType == 2 && watchApi?.getMicInfo(1)?.liveStatus == 0) 1 else position) ?: 0
        // The extend JSON carries the source type (1 when null) and whether the invite is free.
        val extend = Gson().toJson(InviteExtend(inviteSourceType ?: 1, isFree = isFree.isTrue()))
        Logger2.i(TAG, "sendInviteReq inviteUid${userInfo.uid} sid${sid} position${position}liveMode${liveMode} replaceUid${replaceUid} extend${extend}")
        linkMicApi?.sendInviteReq(userInfo.uid, sid, intArrayOf(realPosition), chatType.value, if (liveMode == 2) MIC_INFO_TYPE_AUDIO_VIDEO else MIC_INFO_TYPE_AUDIO,
            replaceUid ?: 0L, extend, object : IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp> {
                override fun onDataLoaded(result: LpfLiveinterconnect.InviteLiveInterconnectResp) {
                    Logger2.i(TAG, "sendInRoomInvite resp message = ${result.message}")
                    // Only code 0 stores the new wait time and calls the caller's callback; codes
                    // 1, 6 and 100 show their own toasts and any other code shows the server
                    // message. The "1004"-prefixed report below runs for every code, including 0.
                    if (result.code == 0) {
                        autoInviteTimeoutSeconds = result.waitSeconds
                        callback?.onDataLoaded(result.code)
                        Logger2.i(TAG, "sendInRoomInvite resp = ${result.toString()}")
                        Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.INVITE_TO_LINK, "1000")
                        if (isQuickJoin == false) {
                            ToastUtil.show(R.string.toast_invite_sent)
                        }
                    } else if (result.code == 1) {
                        ToastUtil.show(R.string.toast_invite_code_1)
                    } else if (result.code == 6) {
                        ToastUtil.show(R.string.toast_user_already_on_mic)
                    } else if (result.code == 100) {
                        ToastUtil.show(R.string.toast_invite_code_100)
                    } else {
                        ToastUtil.show(result.message)
                    }
                    Axis.getService(IReportCode::class.java)?.report(ReportCodeURI.INVITE_TO_LINK, "1004" + result.code)
                }

                // A transport failure is passed to the callback and its description is shown as a
                // toast.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                    Logger2.i(TAG, "sendInRoomInvite errorCode$errorCode$desc")
                    ToastUtil.show(desc)
                }
            })
    }

    /**
     * INVITED and ACCEPTED start a one-shot Rx timer of autoInviteTimeoutSeconds. On the main
     * thread it reverts the uid to INVITE only if the map still holds INVITED; for example an
     * invite left unanswered for 30 seconds drops back to the default.
     */
    override fun updateLinkInviteStatus(uid: Long, status: LinkInviteStatus) {
        when (status) {
            LinkInviteStatus.INVITED, LinkInviteStatus.ACCEPTED -> {
                Observable.timer(autoInviteTimeoutSeconds.toLong(), TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    Consumer<Long> {
                        val value = inviteStatusMap[uid]
                        if (value != null && value == LinkInviteStatus.INVITED) {
                            updateLinkInviteStatus(uid, LinkInviteStatus.INVITE)
                        }
                    }, Consumer<Throwable> { Logger2.i(TAG, "updateLinkInviteStatus error $it") })
            }
            else -> {
            }
        }

        // INVITE removes the map entry, and every other status is stored, so the map holds only
        // statuses that differ from the default.
        if (status == LinkInviteStatus.INVITE) {
            inviteStatusMap.remove(uid)
        } else {
            inviteStatusMap[uid] = status
        }
        roomMemberListData.value?.let {
            it.find {
                it.userInfo?.uid == uid
            }?.let {
                it.status = status
                // The row was changed in place, so the same list is assigned again to make
                // observers redraw.
                roomMemberListData.value = roomMemberListData.value
            }
        }
    }

    override fun acceptInvite(recieveLinkInviteUnicastData: LpfLiveinterconnect.InviteLiveInterconnectUnicast, reApplyIfTimeout: Boolean, isFree: Boolean?) {
        acceptInviteRequest(recieveLinkInviteUnicastData, reApplyIfTimeout, isFree)
    }

    /**
     * Starts the one-key bind flow with request code 3. It returns false when the top activity is
     * not a FragmentActivity or the account service is missing.
     */
    private fun tryOneKeyBindPhone(): Boolean {
        return (ActivityStack.getTopActivity() as? FragmentActivity)?.run {
            Axis.getService(IAccountService::class.java)?.oneKeyBind(this, 3) ?: false
        } ?: false
    }

    /**
     * Does nothing unless both the invite and transform are non-null. Unlike applyLink, it checks
     * phone binding every time, and it clears the pending-apply flag before sending.
     */
    private fun acceptInviteRequest(recieveLinkInviteUnicastData: LpfLiveinterconnect.InviteLiveInterconnectUnicast?, transform: Boolean?, free: Boolean? = false) {
        if (recieveLinkInviteUnicastData != null && transform != null) {
            val phoneBinded = Axis.getService(IUserService::class.java)?.isPhoneBinded == true
            if (!phoneBinded && AppConfigV2.getBoolean(AppConfigKey.ROOM_APPLY_NEED_BINDPHONE)) {
                Logger2.i(TAG, "not bindPhone")
                //只需要绑定手机号，一键登录
                if (tryOneKeyBindPhone()) {
                    Logger2.i(TAG, "need to bindPhone")

                    return
                }
            }

            isApplyingData.value = false

            // A free accept sends a fixed free flag; otherwise it sends the JSON of
            // selfApplyPayConfig, or of an empty string when there is none.
            val extend = if (free == true) "{\"free\":true}" else JsonUtil.toJson(configManager?.selfApplyPayConfig?.value ?: "")
            Logger2.i(TAG, "acceptInviteRequest recieveLinkInviteUnicastData$recieveLinkInviteUnicastData" + " isFree$free")

            Logger2.i(TAG, "acceptInviteRequest ${configManager?.selfApplyPayConfig?.value} extend" + extend)
            linkMicApi?.acceptInviteLiveInterconnectReq(recieveLinkInviteUnicastData.inviteUserInfo, chatType.value, recieveLinkInviteUnicastData.position ?: intArrayOf(0), recieveLinkInviteUnicastData.mediaType, extend, object : IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp> {
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(TAG, "acceptInviteRequest errorCode$errorCode$desc")
                    // The invite is cleared on both outcomes, so the dialog driven by
                    // receiveInviteData closes either way.
                    receiveInviteData.value = null
                }

                override fun onDataLoaded(result: LpfLiveinterconnect.ReplyInviteLiveInterconnectResp) {
                    RoomReporter.reportInviteReply("1", "1", "")
                    Logger2.i(TAG, "acceptInviteRequest onDataLoaded$result")
                    receiveInviteData.value = null
                    // 0 succeeds, with no toast for seat 1. 0x01 applies instead when transform is
                    // set, using the first invited seat or 0. 0x02 means full, 0x04 cancels any
                    // pending apply, 0x32 and 0x65 open the charge dialog, and 0x67 shows its own
                    // toast.
                    when (result.code) {
                        0 -> {
                            //上麦成功
                            if (result.liveInterconnectInfo?.positionInfo?.position == 1) {
                                //房主位，不要提示
                            } else {
                                ToastUtil.show(R.string.link_invite_success)
                            }
                        }
                        0x01 -> {
                            if (transform) {
                                val position = recieveLinkInviteUnicastData.position
                                applyLink(if (position != null && position.isNotEmpty()) position[0] else 0)
                            }
                        }
                        0x02 -> {
                            //房间位置已满
                            ToastUtil.show(R.string.toast_room_fully_loaded)

                        }
                        0x04 -> {
                            cancelApplyLink()
                            if (result.message.isNotEmpty()) {
                                ToastUtil.show(result.message)
                            } else {
                                ToastUtil.show(R.string.micro_seat_forbid)
                            }
                        }
                        0x32, 0x65 -> {
                            //余额达不到上麦条件
                            ToastUtil.show(R.string.toast_apply_link_charge_level_not_sufficient)
                            Axis.getService(IPayUIService::class.java)?.showChargeDialog(ActivityStack.getTopActivity(), source = IPaySource.ROOM_UP)
                        }
                        0x67 -> {
                            ToastUtil.show(R.string.toast_accept_invite_code_103)
                        }
                        else -> {

                        }
                    }
                    // A second reply report follows the first for every code, including 0: reason
                    // "2" for 0x65 and "3" for all others.
                    val reason = if (result.code == 0x65) "2" else "3"
                    RoomReporter.reportInviteReply("1", reason, result.message)
                }
            })
        }
    }

    /**
     * Only a successful bind sets the flag and replays the action: request code 3 runs applyLink
     * with the saved seat; code 4 retries the current invite, which acceptInviteRequest ignores if
     * it is already null.
     */
    @MessageBinding
    fun onOneKeyBindEvent(event: OneKeyBindEvent) {
        if (event.isSuccess) {
            hasBindPhoneEvent = true
            when (event.requestCode) {
                3 -> applyLink(applyPosition)
                4 -> acceptInviteRequest(receiveInviteData.value, true)
            }
        }
    }

    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        // Same replay as the one-key handler, but without a success check.
        hasBindPhoneEvent = true
        when (event.requestCode) {
            3 -> applyLink(applyPosition)
            4 -> acceptInviteRequest(receiveInviteData.value, true)
        }
    }

    /**
     * Reports the refusal, clears the pending apply, sends the refusal with no callback and clears
     * the shown invite right away.
     */
    override fun refuseInvite(recieveLinkInviteUnicastData: LpfLiveinterconnect.InviteLiveInterconnectUnicast, isAutoRefuse: Boolean) {
        Logger2.i(TAG, "refuseInvite")
        RoomReporter.reportInviteReply("2", "", "")
        isApplyingData.value = false
        linkMicApi?.refuseInviteLiveInterconnectReq(recieveLinkInviteUnicastData.inviteUserInfo, chatType.value, recieveLinkInviteUnicastData.position ?: intArrayOf(0), isAutoRefuse, null)
        receiveInviteData.value = null
    }

    override fun hasEmptyMicSeat(): Boolean {
        // Free seats are those with liveStatus 0, seat 1 included; the result is the negation of
        // FP.isEmpty on that filtered map.
        val micInfos = watchApi?.micInfos?.filter { it.value.liveStatus == 0 }
        val isHasEmptyMicSeat = !FP.isEmpty(micInfos)
        return isHasEmptyMicSeat
    }

    /**
     * True whenever seat 1 has a user, false when it is empty or watchApi is null; each branch
     * logs its result.
     */
    override fun isAnchorInRoom(): Boolean {
        return watchApi?.getMicInfo(1)?.user?.let {
            Logger2.i(TAG, "isAnchorInRoom true")
            true
        } ?: let {
            Logger2.i(TAG, "isAnchorInRoom false")
            false
        }
    }

    /**
     * Self-join without an invite. It needs an anchor and a FragmentActivity, cancels the
     * auto-invite timer, and asks for the camera permission in video mode or the microphone
     * permission otherwise. Each failing path calls the callback with false.
     */
    override fun directToLink(callback: (Boolean) -> Unit) {
        if (!isAnchorInRoom()) {
            ToastUtil.show(R.string.toast_anchor_not_here)
            Logger2.i(TAG, "applyLink 房主已离开，不能上麦哦")
            callback.invoke(false)
            return
        }
        stopAutoInviteTimeout()
        val topActivity = ActivityStack.getTopActivity()
        if (topActivity is FragmentActivity) {
            PermissionDialogUtil.setCallback(
                topActivity,
                object : PermissionDialogUtil.Callback {
                    override fun onSuccess() {
                        Logger2.i(TAG, "permission onSuccess")
                        // Seat 1 is excluded here, unlike in hasEmptyMicSeat, so a room whose only
                        // free seat is seat 1 reports full.
                        val freeMics = watchApi?.micInfos?.filter {
                            it.key != 1 && it.value.liveStatus == 0
                        }
                        if (freeMics == null || freeMics.isEmpty()) {
                            ToastUtil.show("麦位已满，请等待有空的麦位，再重试")
                            callback.invoke(false)
                            return
                        }
                        // Takes the last free seat in the map's iteration order; for keys 2, 4 and
                        // 6 in that order, seat 6 is used.
                        val maxPositionToLink = freeMics[freeMics.keys.last()]
                        if (maxPositionToLink != null) {
                            Logger2.i(TAG, "directToLink find mic $maxPositionToLink")
                            inviteToLink(AuthApi.getUid(), invitePosition = maxPositionToLink.positionInfo.position, callback = object : CommonDataCallback<Int> {
                                override fun onDataLoaded(result: Int) {
                                    callback.invoke(true)
                                }

                                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    callback.invoke(false)
                                }
                            })
                        } else {
                            callback.invoke(false)
                        }
                    }

                    override fun onNeverAskAgain() {
                        Logger2.i(TAG, "permission onNeverAskAgain")
                        callback.invoke(false)
                    }

                    override fun onCancel() {
                        Logger2.i(TAG, "permission onCancel")
                        callback.invoke(false)
                    }

                }
            )
            PermissionDialogUtil.requestPermissions(
                topActivity,
                arrayOf(if (isVideoMode) Manifest.permission.CAMERA else Manifest.permission.RECORD_AUDIO),
                if (isVideoMode) R.string.dialog_live_permission_cam_message else R.string.dialog_live_permission_mic_message,
                if (isVideoMode) R.string.dialog_live_permission_cam_title else R.string.dialog_live_permission_mic_title
            )
            return
        }
        callback.invoke(false)
    }

    /**
     * Without a network it shows a toast and returns without calling the callback. Otherwise it
     * releases keep-alive first, then closes the session for self with finish, stops only the
     * stream for self without finish, or asks the server to remove another uid.
     */
    override fun closeLink(uid: Long, isFinishActivity: Boolean?, callback: CommonDataCallback<Int>?) {
        Logger2.i(TAG, "closeLink")
        // The non-null assertion throws if ResourceUtil has no context.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtil.getContext()!!)) {
            Logger2.i(TAG, "closeLink with no network.")
            ToastUtil.show(R.string.toast_no_net_close_link)
            return
        }

        //设置不保活
        KeepAliveRoom.release()

        if (uid == AuthApi.getUid()) {
            if (isFinishActivity.isTrue()) {
                stopChat(callback)
                // Set right after stopChat is sent, without waiting for its result.
                isClosingData.value = true
            } else {
                takeMic(false)
                broadcastApi?.stopPreview()
                broadcastApi?.stopLive(
                    null, false, object : IDataCallback<Int> {
                        override fun onDataLoaded(result: Int) {
                            callback?.onDataLoaded(result)
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            callback?.onDataNotAvailable(errorCode, desc)
                        }
                    }
                )
            }
        } else {
            linkMicApi?.closeLiveInterconnectReq(uid, chatType.value, object : IDataCallback<Int> {
                override fun onDataLoaded(result: Int) {
                    callback?.onDataLoaded(result)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                }
            })
        }
    }

    /**
     * Reports only success or failure to the optional callback; liveMode and the local audio
     * source are not changed here.
     */
    override fun changeLiveMediaType(type: Int, callback: ((Boolean) -> Unit)?) {
        Logger2.i(TAG, "changeLiveMediaType $type")
        broadcastApi?.changeLiveMediaType(type, object : IDataCallback<Int> {
            override fun onDataLoaded(result: Int) {
                Logger2.i(TAG, "changeLiveMediaType onSuccess $result")
                callback?.invoke(true)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "changeLiveMediaType errorCode$errorCode$desc")
                callback?.invoke(false)
            }

        })
    }

    /**
     * A positive liveBzType recomputes liveMode: 1 when video mode is off in app config, otherwise
     * 1 for KTV_1_3 and 2 for any other type. Null, zero or negative input returns the current
     * mode unchanged.
     */
    override fun getRoomLiveMode(liveBzType: Int?): Int {
        if ((liveBzType ?: 0) > 0) {
            val videoMode =
                if (AppConfigV2.getBoolean(AppConfigKey.LIVE_MODE_VIDEO_OPEN)) {
                    if (liveBzType == ChatType.LIVE_ROOM_KTV_1_3.value) 1 else 2
                } else {
                    1
                }

            liveMode = videoMode

        }
        return liveMode
    }

    override fun switchLiveMode(targetMode: Int, callback: ((Boolean) -> Unit)?) {
        Logger2.i(TAG, "switchLiveMode targetMode$targetMode oldMode$liveMode")
        // Asking for the current mode returns without calling the callback.
        if (targetMode == liveMode) {
            return
        }

        val oldMode = liveMode
        // Set before the request so that media-type choices made meanwhile use the new mode; a
        // transport error or a nonzero result code puts the old mode back.
        liveMode = targetMode
        broadcastApi?.switchLiveMode(sid, targetMode, chatType.value, object : IDataCallback<LpfMedia.SwitchLiveModeResp> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "switch live mode failed. errorCode = $errorCode, desc = $desc")

                callback?.invoke(false)
                liveMode = oldMode
            }

            override fun onDataLoaded(result: LpfMedia.SwitchLiveModeResp) {
                Logger2.i(TAG, "switch live mode result code = ${result.code}, message = ${result.message}")
                if (result.code == 0) {
                    callback?.invoke(true)
                } else {
                    callback?.invoke(false)
                    liveMode = oldMode
                }
            }

        })
    }

    fun handleLiveModeChange(targetLiveMode: Int) {
        Logger2.i(TAG, "handleLiveModeChange targetLiveMode:$targetLiveMode")

        // Only the switch to mode 1 is handled. Audio-plus-video drops to audio only, and
        // video-only drops to off and then resyncs the mic volume.
        if (targetLiveMode == 1) {

            val selfMicInfo = findSelfMicInfo()
            Logger2.i(TAG, "selfMicInfo?.mediaType: ${selfMicInfo?.mediaType}")
            //看自己当前的状态

            when (findSelfMicInfo()?.mediaType) {
                MIC_INFO_TYPE_AUDIO_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_AUDIO)
                }

                MIC_INFO_TYPE_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_OFF_MIC)
                    syncMicVolume()
                }
            }

        }

    }

    /**
     * Uses the first seat held by uid; the camera counts as on for audio-plus-video and
     * video-only, and a user with no seat returns false.
     */
    override fun getIsCameraOpen(uid: Long): Boolean {
        val selfEntry = watchApi?.micInfos?.filterValues {
            uid == it.user?.uid
        }?.entries?.firstOrNull() ?: return false

        return when (selfEntry.value.mediaType) {
            MIC_INFO_TYPE_AUDIO_VIDEO -> true
            MIC_INFO_TYPE_VIDEO -> true
            else -> false
        }
    }

    /**
     * Same lookup as getIsCameraOpen; the mic counts as on for audio-plus-video and audio-only.
     */
    override fun getIsMicOpen(uid: Long): Boolean {
        val selfEntry = watchApi?.micInfos?.filterValues {
            uid == it?.user?.uid
        }?.entries?.firstOrNull() ?: return false

        return when (selfEntry.value?.mediaType) {
            MIC_INFO_TYPE_AUDIO_VIDEO -> true
            MIC_INFO_TYPE_AUDIO -> true
            else -> false
        }
    }

    /**
     * Registers the unicast listener again before returning the LiveData, as
     * getRecieveLinkInviteUnicastData does.
     */
    override fun getInviteInterConnectResult(): MutableLiveData<LpfLiveinterconnect.InviteLiveInterconnectResultUnicast> {
        Axis.getService(ILinkMicService::class.java)?.addLinkMicUnicastListener(linkMicUnicastListener)
        return inviteResultData
    }

    override fun getInviteInterConnectResultTime(): Long {
        return inviteInterConnectResultTime
    }

    override fun operateCamera() {
        // Toggles only the video part of each seat held by the current user: audio-plus-video and
        // audio swap with each other, and video-only and off swap with each other.
        watchApi?.micInfos?.filterValues {
            AuthApi.getUid() == it.user?.uid
        }?.forEach {
            Logger2.i(TAG, "operateCamera mediaType" + it.value.mediaType)
            // 切换自己麦位的视频开关
            when (it.value.mediaType) {
                MIC_INFO_TYPE_AUDIO_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_AUDIO)
                }

                MIC_INFO_TYPE_AUDIO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_AUDIO_VIDEO)
                }

                MIC_INFO_TYPE_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_OFF_MIC)
                }

                MIC_INFO_TYPE_OFF_MIC -> {
                    changeLiveMediaType(MIC_INFO_TYPE_VIDEO)
                }
            }
        }


    }

    override fun operateMic() {
        // Toggles only the audio part: audio-plus-video becomes video, audio becomes off, and the
        // reverse. The local audio change in each lambda runs whatever the request result, because
        // the lambda ignores its Boolean.
        watchApi?.micInfos?.filterValues {
            AuthApi.getUid() == it?.user?.uid
        }?.forEach {
            Logger2.i(TAG, "operateMic mediaType" + it.value.mediaType)
            // 切换自己麦位的音频开关
            when (it.value.mediaType) {
                MIC_INFO_TYPE_AUDIO_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_VIDEO) {
                        Logger2.i(TAG, "changeLiveMediaType MT_VIDEO")
                        setMicCloseAudioSetting()
                    }
                }

                MIC_INFO_TYPE_AUDIO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_OFF_MIC) {
                        Logger2.i(TAG, "changeLiveMediaType MT_NONE")
                        setMicCloseAudioSetting()
                    }
                }

                MIC_INFO_TYPE_VIDEO -> {
                    changeLiveMediaType(MIC_INFO_TYPE_AUDIO_VIDEO) {
                        Logger2.i(TAG, "changeLiveMediaType MT_AV")
                        enableAudioSourceOnly()
                    }
                }

                MIC_INFO_TYPE_OFF_MIC -> {
                    changeLiveMediaType(MIC_INFO_TYPE_AUDIO) {
                        Logger2.i(TAG, "changeLiveMediaType MT_AUD")
                        enableAudioSourceOnly()
                    }
                }
            }
        }
    }

    fun setMicCloseAudioSetting() {
        // During the user's own music round the local stream keeps running with source type 1;
        // otherwise closing the mic stops the local audio stream.
        val shouldStopLocalAudioStream = musicDS?.isSelfMusicRoundData?.value != true
        Logger2.i(TAG, "setMicCloseAudioSetting " + "stopLocalAudioStream ${shouldStopLocalAudioStream}")
        //关麦
        if (!shouldStopLocalAudioStream) {
            broadcastApi?.setAudioSourceType(1)
            broadcastApi?.stopLocalAudioStream(false)
        } else {
            broadcastApi?.stopLocalAudioStream(true)
        }
    }

    /**
     * Sets source type 2, restarts the local audio stream and applies the default mic volume when
     * none has been set.
     */
    fun enableAudioSourceOnly() {
        broadcastApi?.setAudioSourceType(2)
        broadcastApi?.stopLocalAudioStream(false)
        syncMicVolume()
    }

    /**
     * The callback gets the requested type only on success; failure is just logged.
     */
    override fun changeLiveMediaTypeAlone(type: Int, callback: ((Int) -> Unit)?) {
        broadcastApi?.updateMediaType(type, object : IDataCallback<Int> {
            override fun onDataLoaded(result: Int) {
                callback?.invoke(type)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(TAG, "changeLiveMediaTypeAlone errorCode$errorCode$desc")
            }

        })
    }

    fun syncMicVolume() {
        // A mic volume already set through the music data source takes priority. Without a
        // DEFAULT_VOLUME config nothing is applied.
        if (musicDS?.hasSetMicVolume().isTrue()) {
            Logger2.i(TAG, "synMicVolume hasSetMicVolume")
            return
        }
        val volumeSetting = AppConfigV2.get(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
        volumeSetting?.run {
            Logger2.i(TAG, "synMicVolume $this")
            broadcastApi?.setMicVolume(this.micVolumeRoom)
        }
    }

    override fun startPreviewForPrepare() {
        // Only raises the flag for observers; no preview call is made here.
        previewingData.value = true
    }

    override fun getLinkBroadcastApi(): IBroadcastComponentApi? {
        return broadcastApi
    }

    override fun getLinkWatchApi(): WatchComponentApi? {
        return watchApi
    }

    override fun getLinkChannelApi(): ChannelApi? {
        return channelApi
    }

    override fun getLinkAdminApi(): AdminApi? {
        return adminApi
    }

    override fun getLinkStatus(): MutableLiveData<LinkStatus> {
        return linkStatusData
    }

    override fun getChannelInfo(): MutableLiveData<LpfLiveinfo.ChannelLiveInfo> = channelInfoData

    override fun getOwUserInfo(): MutableLiveData<LpfUser.UserInfo> = owUserInfoData

    override fun getUserRoleTypeInRoom(): String {
        Logger2.i(TAG, "getUserRoleTypeInRoom")
        // Ownership is checked first, so an owner on a seat is "1"; "2" is any other user live on
        // a seat, and "3" everyone else.
        val role = when {
            watchApi?.liveRoomInfo?.owUser?.uid == AuthApi.getUid() -> "1"
            watchApi?.getLiveStatusByUid(AuthApi.getUid()).isTrue() -> "2"
            else -> "3"
        }
        return role
    }

    override fun getTargetRoleTypeInRoom(uid: Long): String {
        val role = when {
            watchApi?.liveRoomInfo?.owUser?.uid == uid -> "1"
            watchApi?.getLiveStatusByUid(uid).isTrue() -> "2"
            else -> "3"
        }
        return role
    }

    override fun takeMic(isEnable: Boolean, mediaType: Int?) {
        // The linking flag changes locally before the request, which is sent with no callback. The
        // mediaType default 3 is the same value as MIC_INFO_TYPE_OFF_MIC.
        isLinkingData.value = isEnable
        linkMicApi?.takeMic(AuthApi.getUid().toString(), isEnable, chatType.value, mediaType ?: 3, null)
    }

    override fun isAnchor(): Boolean {
        // With no watchApi the result is false. channelType 0 accepts seat 1 or role 1,
        // channelType 2 accepts seat 1 or role 2, and any other channel type is false.
        val api = watchApi ?: return false
        return when {
            api.liveRoomInfo?.channelInfo?.channelType == 0 -> {
                api.getMicInfo(1)?.user?.uid == AuthApi.getUid() || adminApi?.selfChannelRole?.value == 1
            }

            api.liveRoomInfo?.channelInfo?.channelType == 2 -> {
                api.getMicInfo(1)?.user?.uid == AuthApi.getUid() || adminApi?.selfChannelRole?.value == 2
            }

            else -> false
        }
    }

    override fun isAdministor(): Boolean {
        // Channel roles 1, 2 and 3 count as admin; anything else, or no role, does not.
        return when (adminApi?.selfChannelRole?.value) {
            1 -> true
            2 -> true
            3 -> true
            else -> false
        }
    }

    override fun isRoomOwner(): Boolean {
        // Only role 1 counts as owner; a missing API or role gives false.
        return adminApi?.selfChannelRole?.value?.let { it == 1 } ?: false
    }

    override fun getRoomComponentManager(): LiveRoomComponentManager? = liveRoomComponentManager

    override fun getLinkSelfMicInfo(): LpfLiveroomtemplateV2.LiveInterconnectStreamInfo? {
        return findSelfMicInfo()
    }

    override fun getChangeSeatTypeData(): MutableLiveData<Int> = seatTypeData

    /**
     * Each user starts with the default status. A stored invite status replaces it, and being live
     * on a seat then forces LINKING, which wins. The position comes from the map or is 0, and a
     * null list gives an empty result.
     */
    fun convertToUserInfoWithLinkStatusList(list: List<VelsanorUser.UserInfo>?, defalutStatus: LinkInviteStatus, position: Map<Long, Int>? = null): List<UserInfoWithLinkStatus> {
        return mutableListOf<UserInfoWithLinkStatus>().apply {
            list?.forEach { user ->
                val userInfoWithLinkStatus = UserInfoWithLinkStatus(defalutStatus, user, position?.get(user.uid) ?: 0).apply {
                    this@RoomLinkDataSource.inviteStatusMap[user.uid]?.let {
                        status = it
                    }

                    if (watchApi?.getLiveStatusByUid(user.uid) == true) {
                        status = LinkInviteStatus.LINKING
                    }
                }
                add(userInfoWithLinkStatus)
            }
        }
    }

    override fun getRoomMemberList(callback: CommonDataCallback<List<List<UserInfoWithLinkStatus>>>?): MutableLiveData<List<UserInfoWithLinkStatus>>? {
        return roomMemberListData
    }

    override fun queryRoomMemberList() {
        // Asks for list type 2, drops the current user, maps the rest with INVITE as the default
        // and then refreshes showPositionData; failures are ignored.
        LinkRequester.queryRoomMemberList(sid, 2, object : CommonDataCallback<VelsanorLiveplay.QueryApplyAndOtherUserListResp> {
            override fun onDataLoaded(result: VelsanorLiveplay.QueryApplyAndOtherUserListResp) {
                roomMemberListData.value = convertToUserInfoWithLinkStatusList(result.otherUserInfoList?.filter { it.uid != AuthApi.getUid() } ?: ArrayList(), LinkInviteStatus.INVITE)
                updateShowPosition()
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }
        })
    }

    fun updateShowPosition() {
        // A null roomData or apply list yields 0, the same as a non-empty list; only an existing
        // empty list yields 1.
        when (roomData.value?.applyUserInfoList?.isEmpty()) {
            true -> showPositionData.value = 1
            else -> showPositionData.value = 0
        }
    }

    private fun startAutoInviteTimeout(liveBzType: Int) {
        // Runs only for liveBzType 22 with the feature enabled, and only while the task still
        // exists. The delay is in milliseconds.
        if (liveBzType == 22 && isAutoInviteEnabled()) {
            autoInviteTask?.let {
                Logger2.i(TAG, "model is ktv,start auto invite timeout ${getAutoInviteTimeout()}")
                mainHandler.postDelayed(it, getAutoInviteTimeout())
            }
        }
    }

    private fun stopAutoInviteTimeout() {
        // Removes any posted run and drops the task for good, so a later startAutoInviteTimeout
        // call posts nothing.
        autoInviteTask?.let {
            Logger2.i(TAG, "model is ktv,stop auto invite timeout")
            mainHandler.removeCallbacks(it)
        }
        autoInviteTask = null
    }

    private fun getAutoInviteTimeout(): Long {
        // Uses the configured timeout; a missing config, a null field or a parse exception falls
        // back to 8000 ms.
        return try {
            AppConfigV2.get(AppConfigKey.KTV_AUTO_INVITE_TIMEOUT, KtvAutoInviteData::class.java)?.timeout
        } catch (e: Exception) {
            null
        } ?: 8000L
    }

    private fun isAutoInviteEnabled(): Boolean {
        // Reads the same config entry; a missing entry or an exception leaves the feature enabled.
        return try {
            AppConfigV2.get(AppConfigKey.KTV_AUTO_INVITE_TIMEOUT, KtvAutoInviteData::class.java)?.able
        } catch (e: Exception) {
            null
        } ?: true
    }

    /**
     * 房间信息更新，如同意上麦用户
     */
    @MessageBinding
    fun onRoomDataChangeEvent(event: BroadcastMessage) {
        // Only refreshRoomData pushes are handled. A parse error goes to the CrashGuard error
        // lambda and is logged.
        if ("velsanorLivePlay" == event.name && "refreshRoomData" == event.type) {
            CrashGuard.run({
                val data = VelsanorLiveplay.RoomData.parseFrom(event.payload)
                Logger2.i(TAG, "refreshRoomData $data")
                if (data != null && data.applyUserInfoList != null) {
                    //过滤重复消息
                    if (data.serialNumber != (roomData.value?.serialNumber ?: 0L)) {
                        roomData.value = data
                    }
                }
            }, { Logger2.i(TAG, "refreshRoomData error $it") })
        }
    }

    @MessageBinding
    fun onApplyLiveInterConnect(event: UnicastMessage) {
        // Every apply push is first posted to chat. An invite follows only when a seat is free:
        // sent at once with source 2 in quick-join mode, otherwise after the host confirms a
        // dialog with a 15 duration.
        if ("velsanorLivePlay" == event.name && "applyLiveInterConnectUnicast" == event.type) {
            CrashGuard.run({
                val applyMessage = VelsanorLiveplay.ApplyLiveInterConnectMessage.parseFrom(event.payload)
                chatDS?.sendMessage(ChatViewHolderType.APPLY_LINK, "", user = applyMessage?.user)
                Logger2.i(TAG, "applyLiveInterConnectUnicast $applyMessage")
                if (hasEmptyMicSeat()) {
                    if (isQuickJoinOpen()) {
                        sendInRoomInvite(applyMessage.user, 2, applyMessage.position, isQuickJoin = true)
                    } else {
                        CommonDialog.Builder().setTitle(String.format(ResourceUtil.getString(R.string.user_apply_mike_invitation), applyMessage.user?.nickName)).setCancel(
                            ResourceUtil.getString(R.string.cancel)).setConfirm(ResourceUtil.getString(R.string.ok)).setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                sendInRoomInvite(applyMessage.user, 2, applyMessage.position)
                            }
                        }).setDuration(15).build().show(ActivityStack.getTopActivity())
                    }
                }
            }, { Logger2.i(TAG, "applyLiveInterConnectUnicast error $it") })
        }
    }

    @MessageBinding
    fun onKickOut(event: KickOutMessage) {
        // Closes and finishes the room on the main dispatcher.
        mScope.launch {
            closeLink(AuthApi.getUid(), true)
        }
    }

    fun restoreFromMinimize() {
        // Restores only in the room that was minimized and only if the user was not already off;
        // the state is reset right after the request is sent, before its result.
        if (minimizedState.first == sid && minimizedState.second != MIC_INFO_TYPE_OFF_MIC) {
            changeLiveMediaType(minimizedState.second)
            Logger2.i(TAG, "restoreFromMinimize mediaType:${minimizedState.second}")
            minimizedState = Pair(0L, 3)
        }
    }

    override fun minimize() {
        // Captures the sid and media type of the current user's seat; with several matching seats
        // the last one in iteration order wins, and errors are swallowed by runCatching.
        runCatching {
            val uid = AuthApi.getUid()
            watchApi?.micInfos?.let { micInfos ->
                for ((_, info) in micInfos) {
                    if (info.user?.uid == uid) {
                        minimizedState = info.sid to info.mediaType
                    }
                }
            }
        }
        // Turns media off whether or not a seat was captured.
        changeLiveMediaType(MIC_INFO_TYPE_OFF_MIC)
    }

    override fun getSeatListViewHeightAndTopMargin(): Float {
        return 0.0f
    }

    override fun loadData() {
    }

    override fun stopPreview() {
    }

    companion object {
        private const val TAG = "RoomLinkDataSource"

        /**
         * Media type codes used in seat info and changeLiveMediaType: 0 audio plus video, 1 audio
         * only, 2 video only, 3 off.
         */
        private const val MIC_INFO_TYPE_AUDIO_VIDEO = 0
        private const val MIC_INFO_TYPE_AUDIO = 1
        private const val MIC_INFO_TYPE_VIDEO = 2
        private const val MIC_INFO_TYPE_OFF_MIC = 3
    }

}
