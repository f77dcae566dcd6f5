/*
 * Runs the link-mic (on-seat) flow of a video room: applying for a seat, inviting other users,
 * accepting or refusing invites, leaving a seat, toggling camera and microphone, and tracking each
 * user's invite status. State lives in LiveData fields that the UI observes and in
 * inviteStatusMap, and requests go through LinkRequester, LinkRepository and the platform
 * link-mic, watch and broadcast APIs fetched in onCreate, so onCreate has to run before the other
 * calls. Pushes arrive two ways: Sly-bound broadcast and unicast handlers, and a
 * LinkMicUnicastListener that is registered when the UI first asks for invite data. A
 * phone-binding step can interrupt applying or accepting; the bind events carry request code 3 or
 * 4, which replays applyLink or acceptInviteInternal with the arguments stored before the
 * interruption.
 */
package com.dorvarex.velsanor.video.living.link

import android.content.Context
import android.media.AudioManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.velsanor.proto.nano.VelsanorLiveplay.ApplyLiveInterConnectMessage
import com.velsanor.proto.nano.VelsanorLiveplay.QueryApplyAndOtherUserListResp
import com.velsanor.proto.nano.VelsanorLiveplay.RoomData
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.BaseGameService
import com.dorvarex.velsanor.BlinddateActivity
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.duowan.voice.videochat.link.LinkRequester
import com.duowan.voice.videochat.link.LinkRepository
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.crash.CrashGuard
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.OneKeyBindEvent
import com.dorvarex.velsanor.permission.IPermission
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.publicscreen.ui.viewholder.ChatViewType
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.video.LinkClickTracker
import com.dorvarex.velsanor.video.R
import com.dorvarex.velsanor.video.VideoRoomHelper
import com.dorvarex.velsanor.video.living.link.LinkUserListAdapter.LinkInviteStatus
import com.dorvarex.velsanor.video.living.link.LinkUserListAdapter.UserInfoWithLinkStatus
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.google.gson.Gson
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ApplyConnectUpdateUnicast
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.CloseLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.InviteLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.InviteLiveInterconnectResultUnicast
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.InviteLiveInterconnectUnicast
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectEndUnicast
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ReplyInviteLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfMedia
import com.yy.liveplatform.proto.nano.LpfMedia.EndLiveResp
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateMediaTypeResp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.api.link_mic.ILinkMicApi
import tv.athena.live.api.link_mic.ILinkMicService
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.service.api.message.UnicastMessage
import tv.athena.util.NetworkUtils
import tv.athena.util.pref.CommonPref
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Service-side implementation of ILink. Many members write LiveData through setValue, which
 * Android only allows on the main thread, so callers and callbacks are expected to run there.
 */
class LinkImpl : BaseGameService(), ILink {
    val tag = "LinkImpl"

    /**
     * Static entry for code outside the class to reach the private acceptInviteInternal, for
     * example after the accept pre-checks in AcceptInviteCallback have passed.
     */
    companion object {
        /**
         * Accepts [invite] for [link] once the steps before it (permissions, currency exchange)
         * are done.
         */
        @JvmStatic
        fun acceptInviteInternalOf(link: LinkImpl, invite: InviteLiveInterconnectUnicast?, reApplyIfTimeout: Boolean?) {
            link.acceptInviteInternal(invite, reApplyIfTimeout)
        }
    }

    /**
     * Room and seat queries (owner, live status per uid, mic infos); set in onCreate and null
     * until then, so every use is null-safe.
     */
    private var watchApi: WatchComponentApi? = null

    /**
     * Invite, accept, refuse, close and takeMic requests for link-mic; set in onCreate.
     */
    private var linkMicApi: ILinkMicApi? = null

    /**
     * Own stream control (start/stop live, media type, room type, volume indication); set in
     * onCreate.
     */
    private var broadcastApi: IBroadcastComponentApi? = null

    //当前房间的数据
    val roomData = MutableLiveData<RoomData>()

    //是否正在申请上麦中标志，true 已申请上麦，还没收到上麦结果，false 没有申请上麦 或者申请上麦已经有结果了
    val isApplyingLiveData = MutableLiveData<Boolean>(false)

    //是否上麦的标志，
    private val isLinkingLiveData = MutableLiveData<Boolean>()

    /**
     * Arguments of the last applyLink call, kept so that a bind-success event with request code 3
     * can replay the same apply.
     */
    private var applyPosition: Int? = null

    /**
     * Caller's callback for the stored apply, replayed together with applyPosition.
     */
    private var applyCallback: IDataCallback<Int>? = null

    //是否已经绑定手机
    private var phoneBound: Boolean = false

    //麦位模式
    val seatTypeLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    //展示位置
    private val showPositionLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    //缓存的邀请状态：
    val inviteStatusMap = mutableMapOf<Long, LinkInviteStatus>()

    //房间成员列表
    val roomMemberListLiveData = MutableLiveData<List<UserInfoWithLinkStatus>>()

    //收到邀请上麦的unicast消息
    val receiveInviteLiveData =
        MutableLiveData<InviteLiveInterconnectUnicast?>()

    //邀请结果unicast消息
    val inviteResultLiveData = MutableLiveData<InviteLiveInterconnectResultUnicast>()

    //邀请超时时间（秒），超时后已邀请状态恢复为可邀请
    private var inviteTimeoutSeconds = 30

    //上次收到邀请结果时间戳
    var inviteResultTime = 0L

    //接受邀请超时后是否重新申请上麦
    private var pendingReApply: Boolean? = null

    override fun onCreate() {
        Sly.subscribe(this)

        linkMicApi = getLinkMicApi()
        watchApi = getWatchApi()
        broadcastApi = getBroadcastApi()
        // Enables capture and playback volume indication with the same arguments, the first being
        // 1500.
        broadcastApi?.enableCaptureVolumeIndication(1500, 0, 0, 0)
        broadcastApi?.enableAudioVolumeIndication(1500, 0, 0, 0)
    }

    /**
     * Undoes onCreate and drops every piece of replay state, so a bind event arriving after
     * destroy finds nothing to replay.
     */
    override fun onDestroy() {
        Sly.unsubscribe(this)

        val linkMicService = Axis.getService(ILinkMicService::class.java)
        // The listener may have been added by getRecieveLinkInviteUnicastData or
        // getInviteInterConnectResult; removal here ends invite and result pushes.
        linkMicService?.removeLinkMicUnicastListener(linkMicListener)

        applyPosition = null
        applyCallback = null

        //内存清空
        receiveInviteLiveData.value = null
        pendingReApply = null
        // Reset so that the next session checks the phone-binding status again instead of trusting
        // a cached true.
        phoneBound = false
    }

    override fun getSeatTypeData(): MutableLiveData<Int> {
        return seatTypeLiveData
    }

    override fun switchSeatType(
        seatType: Int,
        needRequest: Boolean?
    ) {
        // Captured before the change so that a failed server request can restore it.
        val lastSeatType = seatTypeLiveData.value
        Logger2.i(tag, "switchSeatType lastSeatType ${seatTypeLiveData?.value} changeSeatType:${seatType} needRequest$needRequest")

        // Only a real change posts a value and optionally a request; a null current value counts
        // as a change. postValue is asynchronous, so observers see the new type on a later
        // main-loop pass.
        if (seatTypeLiveData.value == null || seatTypeLiveData.value != seatType) {
            seatTypeLiveData.postValue(seatType)

            // needRequest null or false only updates local state, as loadRoomData does when it
            // syncs to an existing room.
            if (needRequest != true) {
                Logger2.i(tag, "switchSeatType needRequest false")
                return
            }

            broadcastApi?.changeLiveRoomType(seatType, 1, object :
                tv.athena.live.api.IDataCallback<LpfMedia.ChangeLiveRoomTypeResp> {
                override fun onDataLoaded(data: LpfMedia.ChangeLiveRoomTypeResp) {
                    Logger2.i(tag, "switchSeatType onDataLoaded = $data, switch to $seatType")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(tag, "switchSeatType: $errorCode" + "desc:${desc},"+" switch to $seatType")
                    // Error code 13 gets its own toast; every failure rolls the seat type back to
                    // lastSeatType.
                    if (errorCode == 13) {
                        ToastUtil.showToast(R.string.str_room_type_errorcode_13)
                    }

                    seatTypeLiveData.value = lastSeatType
                }
            })
        } else {
            Logger2.i(tag, "switchSeatType the same type")
        }
    }

    /**
     * Returns "1" for the room owner, "2" for a user who is live on a mic, and "3" otherwise. The
     * owner check needs a non-null owner uid, so an unknown room info falls through to the
     * live-status check.
     */
    override fun getUserRoleTypeInRoom(): String {
        Logger2.i(tag, "getUserRoleTypeInRoom")
        val roomOwnerUid = watchApi?.getLiveRoomInfo()?.owUser?.uid
        var userRoleType = "3"

        if (null != roomOwnerUid && roomOwnerUid == AuthApi.getUid()) {
            // 你是房主
            userRoleType = "1"
        } else {
            // 普通用户
            if (watchApi?.getLiveStatusByUid(AuthApi.getUid()) == true) {
                //上麦
                userRoleType = "2"
            } else {
                //不上麦
                userRoleType = "3"
            }
        }

        return userRoleType
    }

    /**
     * Same three-way classification as getUserRoleTypeInRoom, but for any uid. Example: a uid that
     * is not the owner and has getLiveStatusByUid true yields "2".
     */
    override fun getTargetRoleTypeInRoom(uid: Long): String {
        var userRoleType = "3"
        val roomOwnerUid = watchApi?.getLiveRoomInfo()?.owUser?.uid
        if (null != roomOwnerUid && roomOwnerUid == uid) {
            // 你是房主
            userRoleType = "1"
        } else {
            // 普通用户
            if (watchApi?.getLiveStatusByUid(uid) == true) {
                //上麦
                userRoleType = "2"
            } else {
                //不上麦
                userRoleType = "3"
            }
        }

        return userRoleType
    }

    override fun getLinkRoomData() = roomData

    /**
     * Getting the invite LiveData also registers linkMicListener, which is what makes
     * onInviteLiveInterconnect feed it. Calling this more than once adds the same listener object
     * again.
     */
    override fun getRecieveLinkInviteUnicastData(): MutableLiveData<InviteLiveInterconnectUnicast?> {
        val linkMicService = Axis.getService(ILinkMicService::class.java)
        linkMicService?.addLinkMicUnicastListener(linkMicListener)
        return receiveInviteLiveData
    }

    override fun queryRoomData() {
        // Failures are ignored, so roomData keeps its previous value.
        LinkRequester.queryRoomData(getRoomId(), object : IDataCallback<RoomData> {
            override fun onDataLoaded(data: RoomData) {
                roomData.value = data
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }
        })
    }

    /**
     * Sets the seat type locally without a server request, then refreshes room data.
     */
    override fun loadRoomData(seatType: Int) {
        switchSeatType(seatType, false)
        queryRoomData()
    }

    override fun getIsApplyingData() = isApplyingLiveData

    override fun getIsLinkingData(): MutableLiveData<Boolean> {
        return isLinkingLiveData
    }

    override fun getShowPositionData() = showPositionLiveData

    /**
     * Reads the quick-join switch for the current seat type. ROOM_TYPE_THREE uses key
     * "isQuickJoin", default false; the three multiseat types use "isQuickJoin_multiseats",
     * default true; any other or null seat type returns true without reading prefs. A missing pref
     * instance gives the same default as the key.
     */
    override fun isQuickJoinOpen(): Boolean {
        val seatType = getSeatTypeData().value
        var openValue = true
        val isQuickJoin_single = "isQuickJoin"
        val isQuickJoin_mulitiseats = "isQuickJoin_multiseats"
        val pref = CommonPref.instance()

        if (seatType == SeatListView.ROOM_TYPE_THREE) {
            openValue = pref?.getBoolean(isQuickJoin_single, false) ?: false
        } else if (seatType == SeatListView.initSeatTypeThree() ||
            seatType == SeatListView.initSeatTypeSix() ||
            seatType == SeatListView.initSeatTypeTwelve()
        ) {
            openValue = pref?.getBoolean(isQuickJoin_mulitiseats, true) ?: true
        }

        return openValue
    }

    /**
     * Writes the switch under the same key that isQuickJoinOpen reads for the current seat type;
     * for any other seat type the call changes nothing.
     */
    override fun quickJoinChange(isOpen: Boolean) {
        val seatType = getSeatTypeData().value
        val isQuickJoin_single = "isQuickJoin"
        val isQuickJoin_mulitiseats = "isQuickJoin_multiseats"
        val pref = CommonPref.instance()

        if (seatType == SeatListView.ROOM_TYPE_THREE) {
            pref?.putBoolean(isQuickJoin_single, isOpen)
        } else if (seatType == SeatListView.initSeatTypeThree() ||
            seatType == SeatListView.initSeatTypeSix() ||
            seatType == SeatListView.initSeatTypeTwelve()
        ) {
            pref?.putBoolean(isQuickJoin_mulitiseats, isOpen)
        }
    }

    /**
     * False only when the seat type equals initSeatTypeFour(), the mode that apply, invite and
     * accept all refuse; a null seat type counts as supported.
     */
    private fun isNotSpecialSeatType(): Boolean{
        return seatTypeLiveData.value == null || seatTypeLiveData.value != SeatListView.initSeatTypeFour()
    }

    /**
     * Order of checks: seat-type support, network, an apply already pending, then phone binding;
     * only after all of them pass is isApplyingLiveData set and the request sent.
     */
    override fun applyLink(applyPosition: Int?, callback: IDataCallback<Int>?) {
        Logger2.i(tag, "applyLink")

        // Stored before any early return so that a bind-success event can replay this exact call.
        this.applyPosition = applyPosition
        this.applyCallback = callback

        if (!isNotSpecialSeatType()) {
            //不支持的房间模式
            ToastUtil.showToast(R.string.str_mic_type_error)
            return
        }

        if (!NetworkUtils.isNetworkAvailable(ActivityStack.getAppContext())) {
            ToastUtil.showToast(R.string.str_live_network_error)
            return
        }

        if (isApplyingLiveData.value == true) {
            ToastUtil.showToast(R.string.str_link_applying)
            return
        }

        //没有绑定手机，去绑定一键手机流程
        if (!phoneBound) {
            val userService = Axis.getService(IUserService::class.java)
            if (userService == null || !userService.isPhoneBinded()) {
                Logger2.i(tag, "not bindPhone")
                if (getBlinddateActivity() != null && tryOneKeyBind()) {
                    Logger2.i(tag, "need to bindPhone")
                    return
                }
            }
        }

        // Set before the request so that a second tap is stopped by the applying check. On success
        // it stays true until a link result arrives; only a failure resets it below.
        isApplyingLiveData.value = true

        LinkRequester.applyLink(
            getRoomId(),
            seatTypeLiveData.value ?: SeatListView.ROOM_TYPE_THREE,
            applyPosition,
            watchApi?.getLiveRoomInfo()?.channelInfo?.channelType,
            object : IDataCallback<Int> {
                override fun onDataLoaded(data: Int) {
                    callback?.onDataLoaded(data)
                    ToastUtil.showToast(R.string.str_link_has_applied)
                    LinkClickTracker.reportApplyResult("1", 0)

                    Logger2.i(tag, "applyLink onDataLoaded$data")

                    val reportCode = Axis.getService(IReportCode::class.java)
                    // Success is reported as "1000"; failures report the raw error code as a
                    // string.
                    reportCode?.reportReturnCode(ReportCodeURI.APPLY_LINK, "1000")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                    LinkClickTracker.reportApplyResult("2", errorCode)
                    when (errorCode) {
                        // Error 1 shows the real-name toast and, when BlinddateActivity is on top,
                        // also opens the charge dialog.
                        1 -> {
                            ToastUtil.showToast(R.string.str_user_no_real_name)
                            val activity =
                                getBlinddateActivity()

                            activity?.let { actp ->
                                Axis.getService(IPayUIService::class.java)?.showChargeDialog(actp)
                            }
                        }
                        2 -> {
                            ToastUtil.showToast(R.string.str_card_no_sleep_tips)
                        }
                        // Error 4 shows the server's own description instead of a fixed string.
                        4 -> {
                            ToastUtil.showToast(desc)
                        }
                        else -> {
                            ToastUtil.showToast(R.string.str_link_apply_failed)
                        }
                    }
                    isApplyingLiveData.value = false

                    Logger2.i(tag, "applyLink errorCode$errorCode$desc")

                    val reportCode = Axis.getService(IReportCode::class.java)
                    reportCode?.reportReturnCode(ReportCodeURI.APPLY_LINK, errorCode.toString())
                }
            })

    }

    override fun cancelApplyLink(callback: IDataCallback<Int>?) {
        // Cleared optimistically before the request so the UI updates at once; the failure branch
        // sets it back.
        isApplyingLiveData.value = false

        LinkRequester.cancelApplyLink(
            getRoomId(),
            object : IDataCallback<Int> {
                override fun onDataLoaded(data: Int) {
                    callback?.onDataLoaded(data)
                }

                ///撤销失败，对应端上认为继续在申请的状态
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                    isApplyingLiveData.value = true
                }
            })
    }

    /**
     * Only runs with quick join open and a supported seat type. When the member-list callback
     * delivers data, the first user in the first sub-list whose status is ACCEPT is invited with
     * source type 2 and quick-join set, then the loop stops, so each call invites at most one
     * user.
     */
    override fun autoInviteToLinkWhenMicCloseInQuickJoin() {
        if (isQuickJoinOpen() ) {
            if(!isNotSpecialSeatType()){
                return
            }
            getRoomMemberList(object : IDataCallback<List<List<UserInfoWithLinkStatus>>> {
                override fun onDataLoaded(data: List<List<UserInfoWithLinkStatus>>) {
                    data[0]?.forEach {
                        if (it.status == LinkInviteStatus.ACCEPT) {
                            inviteToLink(
                                uid = it.userInfo.uid,
                                inviteSourceType = 2,
                                invitePosition = it.applyPosition ?: 0,
                                replaceUid = 0L,
                                callback = null,
                                isQuickJoin = true
                            )
                            return
                        }
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }

            })
        }
    }

    /**
     * For a uid other than the caller, the work is delegated to InviteUserStatusObserver once the
     * ban status is known; the caller's own uid takes the startLive path instead.
     */
    override fun inviteToLink(
        uid: Long,
        inviteSourceType: Int?,
        invitePosition: Int?,
        replaceUid: Long?,
        callback: IDataCallback<Int>?,
        isQuickJoin : Boolean?) {

        if (!isNotSpecialSeatType()) {
            //不支持的房间模式, 仍显示受限制的toast提示
            ToastUtil.showToast(R.string.str_mic_type_error)
            return
        }

        Logger2.i(tag, "inviteToLink")
        // Inviting oneself does not send an invite; it starts the caller's own live stream on the
        // chosen position.
        if (uid == AuthApi.getUid()) {//容错，邀请自己的直接startLive
            Logger2.i(tag, "inviteToLink startLive 邀请自己直接startLive")
            val channelTypeArray = ArrayList<Int>()
            var channelType = 0

            //语音房需要上主播麦，如果没有上，邀请设置成主播麦
            channelType = if (watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 2
                && watchApi?.getMicInfo(1)?.liveStatus == 0
            ) {
                1
            } else {
                invitePosition
            } ?: 0

            channelTypeArray.add(channelType)

            // Nothing happens, and no callback fires, if room info or the broadcast API is null.
            getWatchApi()?.getLiveRoomInfo()?.let { roomInfo ->
                getBroadcastApi()?.let { api ->
                    api.startLive(
                        StartLiveParams(
                            roomInfo.channelInfo?.title ?: "",
                            roomInfo.channelInfo?.uploadCoverUrl ?: "",
                            null,
                            roomInfo.liveBzType,
                            getRoomId().toString(),
                            0,
                            if (channelType == 1)
                                1
                            else
                                3,
                            object : tv.athena.live.api.IDataCallback<Int> {
                                override fun onDataLoaded(data: Int) {
                                    Logger2.i(tag, "inviteToLink startLive ${data}")

                                    // Marks this uid as LINKING in the member list and flags the
                                    // caller as linked.
                                    updateLinkInviteStatus(uid, LinkInviteStatus.LINKING)
                                    isLinkingLiveData.postValue(true)

                                    callback?.onDataLoaded(data)

                                    if (channelType != 1) {//如果不是主播麦/正式麦才toast
                                        ToastUtil.showToast(R.string.str_link_success)
                                    }
                                }

                                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                    Logger2.i(
                                        tag, "inviteToLink startLive${errorCode} 失败 ${desc}"
                                    )
                                    callback?.onDataNotAvailable(errorCode, desc)
                                }
                            },
                            roomInfo.liveMode,
                            0,
                            channelTypeArray.toIntArray()
                        )
                    )
                }
            }
        } else {
            // Inviting other users requires BlinddateActivity on top, because the ban-status
            // LiveData is observed with that activity as lifecycle owner; the observation stops
            // once the activity is destroyed.
            val activity = getBlinddateActivity()
            if (activity == null) {
                Logger2.i(tag, "not in supported room ui context.")
                return
            }
            activity.apply {
                val result = instance.getService(IPermission::class.java)?.isBanned(uid)
                // If the permission service is missing, result is null and the invite is silently
                // dropped.
                result?.observe(
                    this, InviteUserStatusObserver(
                        link = this@LinkImpl,
                        userId = uid,
                        showToast =  isQuickJoin,
                        inviteType = inviteSourceType,
                        sourceType = invitePosition,
                        roomId = replaceUid,
                        callback = callback
                    )
                )
            }
        }
    }


    ///端内邀请
    fun sendInRoomInvite(
        user: UserInfo,
        inviteSourceType: Int?,
        invitePosition: Int?,
        replaceUid: Long? = 0L,//替换主播流，上推直播流uid
        callback: IDataCallback<Int>? = null,
        isQuickJoin : Boolean? = false
    ) {
        Logger2.i(tag, "sendInRoomInvite user = ${user.toString()}")

        // Bails out before touching invite state when the seat type is unsupported or the user is
        // already live on a mic.
        if (!isNotSpecialSeatType()) {
            //不支持的房间模式
            ToastUtil.showToast(R.string.str_mic_type_error)
            return
        }

        if (watchApi?.getLiveStatusByUid(user.uid) == true) {
            ToastUtil.showToast(R.string.play_room_user_microphone_opened)
            return
        }

        // A user who had applied (ACCEPT) becomes ACCEPTED, anyone else INVITED; both statuses
        // start the timeout timer in updateLinkInviteStatus before the request is sent.
        if (inviteStatusMap[user.uid] == LinkInviteStatus.ACCEPT) {
            updateLinkInviteStatus(user.uid, LinkInviteStatus.ACCEPTED)
        } else {
            updateLinkInviteStatus(user.uid, LinkInviteStatus.INVITED)
        }

        // Same position rule as the self-invite path: 1 when the room has channelType 2 and mic 1
        // is not live, otherwise invitePosition or 0.
        val channelType = if (watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 2
            && watchApi?.getMicInfo(1)?.liveStatus == 0
        ) 1 else invitePosition ?: 0

        linkMicApi?.sendInviteReq(
            user.uid,
            getRoomId(),
            intArrayOf(channelType),
            seatTypeLiveData.value ?: 1,
            if (channelType == 1) 1 else 0,//语音房是否是主播麦邀请位
            replaceUid ?: 0L,
            Gson().toJson(InviteExtend(inviteSource = inviteSourceType ?: 1)),
            object : tv.athena.live.api.IDataCallback<InviteLiveInterconnectResp> {
                override fun onDataLoaded(data: InviteLiveInterconnectResp) {

                    if (data.code == 0) {
                        //保存超时时间
                        inviteTimeoutSeconds = data.waitSeconds

                        callback?.onDataLoaded(data.code)
                        Logger2.i(tag, "sendInRoomInvite resp = ${data.toString()}")
                        val reportCode = Axis.getService(IReportCode::class.java)
                        reportCode?.reportReturnCode(ReportCodeURI.INVITE_TO_LINK, "1000")
                        // Quick-join invites send without a toast; a null isQuickJoin also
                        // suppresses it, since only false shows it.
                        if(isQuickJoin==false) {
                            ToastUtil.showToast(R.string.link_invite_sent_toast)
                        }
                    } else if (data.code == 1) {//用户未开通麦位权限
                        ToastUtil.showToast(R.string.module_video_link_no_auth)
                    } else if (data.code == 6) {//用户已处于麦位上
                        ToastUtil.showToast(R.string.play_room_user_microphone_opened)
                    } else if (data.code == 100) {//麦位已被占用
                        ToastUtil.showToast(R.string.play_room_mic_position_occupancy)
                    } else {
                        ToastUtil.showToast(data.message)
                    }
                    // On any non-zero code the caller is told of the failure and an ACCEPTED user
                    // is rolled back to ACCEPT so they stay invitable from their application; an
                    // INVITED user keeps that status until the timer fires.
                    if (data.code != 0) {
                        callback?.onDataNotAvailable(data.code, data.message)
                        if (inviteStatusMap[user.uid] == LinkInviteStatus.ACCEPTED) {
                            updateLinkInviteStatus(user.uid, LinkInviteStatus.ACCEPT)
                        }
                    }
                    val reportCode = Axis.getService(IReportCode::class.java)
                    // Reports "1004" followed by the code, so code 6 is reported as "10046" and
                    // code 0 as "10040".
                    reportCode?.reportReturnCode(ReportCodeURI.INVITE_TO_LINK, "1004" + data.code)
                }

                // Transport failure: the status set before the request stays until the timeout
                // timer runs.
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                    Logger2.i(tag, "sendInRoomInvite errorCode$errorCode$desc")
                    ToastUtil.showToast(desc)
                }

            }
        )
    }

    ///离线邀请
    fun sendOffLineInvite(user: UserInfo) {
        // The status is set to INVITED right after the request is sent, without waiting for its
        // result.
        Logger2.i(tag, "sendOffLineInvite$user")
        val callback = OfflineInviteCallback()
        LinkRepository.sendOffLineInvite(getRoomId(), user.uid, callback)
        updateLinkInviteStatus(user.uid, LinkInviteStatus.INVITED)
    }

    /**
     * Records a uid's invite status, starts a revert timer for INVITED or ACCEPTED, and refreshes
     * the member list. Each call starts its own timer; none are cancelled.
     */
    override fun updateLinkInviteStatus(uid: Long, status: LinkInviteStatus) {
        when (status) {
            LinkInviteStatus.INVITED,
            LinkInviteStatus.ACCEPTED -> {
                Observable.timer(inviteTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        //超时后已邀请状态恢复为可邀请
                        val currentStatus = inviteStatusMap[uid]
                        // When the timer fires, only INVITED reverts to INVITE; ACCEPTED, LINKING
                        // or an already-removed entry are left alone. Example: with a 30 s
                        // timeout, an unanswered invite returns to invitable 30 s later.
                        if (currentStatus != null) {
                            if (currentStatus == LinkInviteStatus.INVITED) {
                                //已邀请
                                updateLinkInviteStatus(uid, LinkInviteStatus.INVITE)
                            }
                        }
                    }, { t: Throwable? ->
                        Logger2.i(
                            tag, "${t.toString()}"
                        )
                    })
            }
            else -> {
            }
        }

        // INVITE is stored as absence, matching the default that buildMemberList applies.
        if (status == LinkInviteStatus.INVITE) {
            inviteStatusMap.remove(uid)
        } else {
            inviteStatusMap[uid] = status
        }

        val userInfoWithStatus: UserInfoWithLinkStatus? = roomMemberListLiveData.value?.firstOrNull {
            it.userInfo?.uid == uid
        }

        // The row is changed in place, and the same list is set again so that observers are
        // notified; setValue requires the main thread.
        userInfoWithStatus?.apply {
            this.status = status
            roomMemberListLiveData.value = roomMemberListLiveData.value
        }
    }

    /**
     * Both role checks recompute the role from watchApi on every call; nothing is cached.
     */
    override fun amIRoomOwner(): Boolean {
        return "1" == getUserRoleTypeInRoom()
    }

    override fun amIOnMicSeat(): Boolean {
        return "2" == getUserRoleTypeInRoom()
    }

    override fun acceptInvite(
        activity : FragmentActivity?,
        recieveLinkInviteUnicastData: InviteLiveInterconnectUnicast,
        reApplyIfTimeout: Boolean
    ) {
        // Does nothing for a null or destroyed activity; the unsupported-mode toast is shown only
        // for a live activity.
        if(activity?.isDestroyed == false) {
            if(!isNotSpecialSeatType()) {
                //不支持的房间模式, 仍显示受限制的toast提示
                ToastUtil.showToast(R.string.str_mic_type_error)
                return
            }
            // VideoRoomHelper.checkAndRun decides whether AcceptInviteCallback runs; that callback
            // leads to acceptInviteInternal.
            VideoRoomHelper.checkAndRun(activity ,
                AcceptInviteCallback(this, recieveLinkInviteUnicastData, activity, reApplyIfTimeout))
        }
    }

    /**
     * True only when BlinddateActivity is on top and the account service returns a non-null result
     * from oneKeyBind with request code 3; the caller then stops and waits for a bind event.
     */
    private fun tryOneKeyBind() = getBlinddateActivity()?.let {
        Axis.getService(IAccountService::class.java)?.oneKeyBind(it, 3) != null
    } ?: false

    /**
     * Same as tryOneKeyBind, but passes request code 4, which both bind handlers answer by
     * replaying the accept.
     */
    private fun tryOneKeyBindForAccept() = getBlinddateActivity()?.let {
        Axis.getService(IAccountService::class.java)?.oneKeyBind(it, 4) != null
    } ?: false

    private fun acceptInviteInternal(recieveInviteLiveData: InviteLiveInterconnectUnicast?, reApplyIfTimeout: Boolean?) {
        // Both may be null when replayed from a bind event after the invite was cleared or after
        // onDestroy, so the replay becomes a no-op.
        if (recieveInviteLiveData == null || reApplyIfTimeout == null) {
            return
        }

        if (!isNotSpecialSeatType()) {
            //不支持的房间模式
            ToastUtil.showToast(R.string.str_mic_type_error)
            return
        }

        // Saved before the bind check so that the request-code-4 handlers can replay with the same
        // flag. Unlike applyLink, phoneBound is not consulted here; the user service is asked
        // every time.
        pendingReApply = reApplyIfTimeout

        val userService = Axis.getService(IUserService::class.java)
        if (userService == null || !userService.isPhoneBinded()) {
            Logger2.i(tag, "not bindPhone")
            if (tryOneKeyBindForAccept()) {
                Logger2.i(tag, "need to bindPhone")
                return
            }
        }

        // Accepting an invite ends any pending apply state.
        isApplyingLiveData.value = false

        Logger2.i(tag, "acceptInvite")

        linkMicApi?.acceptInviteLiveInterconnectReq(recieveInviteLiveData.inviteUserInfo,
            seatTypeLiveData.value ?: 1,
            recieveInviteLiveData.position ?: intArrayOf(0),
            recieveInviteLiveData.mediaType,
            null,
            object :
                tv.athena.live.api.IDataCallback<ReplyInviteLiveInterconnectResp> {
                override fun onDataLoaded(data: ReplyInviteLiveInterconnectResp) {
                    LinkClickTracker.reportAcceptInvite("1", "1", "")
                    Logger2.i(tag, "acceptInviteRequest onDataLoaded${data.toString()}")
                    // The success toast is skipped only when the granted position is 1; a missing
                    // info or position info still shows it.
                    if (data.liveInterconnectInfo == null ||
                        data.liveInterconnectInfo.positionInfo == null ||
                        data.liveInterconnectInfo.positionInfo.position != 1
                    ) {
                        ToastUtil.showToast(R.string.str_link_success)
                    }
                    // Clearing the invite on both outcomes lets the UI dismiss the invite prompt.
                    receiveInviteLiveData.value = null
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(tag, "acceptInviteRequest errorCode$errorCode$desc")
                    receiveInviteLiveData.value = null

                    when (errorCode) {
                        // Error 1 re-applies only when reApplyIfTimeout is true, using the first
                        // invite position or 0 when the array is null or empty.
                        1 -> {
                            if (reApplyIfTimeout) {
                                //重新申请上麦
                                this@LinkImpl.applyLink(
                                    applyPosition = recieveInviteLiveData.position?.takeIf {
                                        it.isNotEmpty()
                                    }?.get(0) ?: 0
                                )
                            }
                        }
                        2 -> {
                            ToastUtil.showToast(R.string.str_link_go_on)
                        }
                        // Error 4 cancels the caller's own apply, then shows the timeout toast.
                        4 -> {
                            //自行取消申请
                            this@LinkImpl.cancelApplyLink()

                            //提示
                            ToastUtil.showToast(R.string.str_invite_timeout_tips)
                        }
                        101 -> {//余额不足
                            ToastUtil.showToast(R.string.str_call_recived_banlace_no_enough)
                            Axis.getService(IPayUIService::class.java)?.showChargeDialog(
                                ActivityStack.getTopActivity()
                            )
                        }
                        103 -> {
                            ToastUtil.showToast(R.string.str_acpt_inv_channel_full)
                        }
                    }

                    // Accept failures are reported as "2" for balance (101) and "3" for every
                    // other code, with the server description.
                    LinkClickTracker.reportAcceptInvite(
                        "1",
                        if (errorCode == 101)
                            "2"
                        else "3",
                        desc
                    )
                }
            })
    }

    /**
     * Replays the interrupted step only when the one-key bind succeeded: code 3 repeats the stored
     * apply, code 4 the stored accept; other codes only record the binding.
     */
    @MessageBinding
    fun onOneKeyBindEvent(oneKeyBindEvent: OneKeyBindEvent) {
        if (oneKeyBindEvent.isSuccess) {
            phoneBound = true

            when (oneKeyBindEvent.requestCode) {
                3 -> {
                   applyLink(applyPosition, applyCallback)
                }
                4 -> {
                    acceptInviteInternal(receiveInviteLiveData.value, pendingReApply)
                }
            }
        }
    }

    /**
     * Same replay as onOneKeyBindEvent, but with no success check, since this event only signals a
     * completed binding.
     */
    @MessageBinding
    fun onBindPhoneSuccessEvent(bindPhoneSuccessEvent: BindPhoneSuccessEvent) {
        phoneBound = true

        when(bindPhoneSuccessEvent.requestCode) {
            3 -> {
                applyLink(applyPosition, applyCallback)
            }
            4 -> {
                acceptInviteInternal(receiveInviteLiveData.value, pendingReApply)
            }
        }
    }

    /**
     * Sends the refusal and clears the invite immediately; the request has no callback, so its
     * outcome is not checked.
     */
    override fun refuseInvite(recieveLinkInviteUnicastData: InviteLiveInterconnectUnicast,
                              isAutoRefuse: Boolean) {
        Logger2.i(tag, "refuseInvite")

        LinkClickTracker.reportAcceptInvite("2", "", "")

        isApplyingLiveData.value = false
        linkMicApi?.refuseInviteLiveInterconnectReq(
            recieveLinkInviteUnicastData.inviteUserInfo,
            seatTypeLiveData.value ?: 1,
            recieveLinkInviteUnicastData.position ?: intArrayOf(0),
            isAutoRefuse,
            null
        )
        receiveInviteLiveData.value = null
    }

    /**
     * True when any mic info has liveStatus 0; a null watch API or mic map gives false.
     */
    override fun hasEmptyMicSeat(): Boolean =
        watchApi?.getMicInfos()?.filterValues {
            it.liveStatus == 0
        }?.isNotEmpty() ?: false

    /**
     * isStopStream true first stops the preview and releases the mic through takeMic(false), which
     * also clears isLinkingLiveData, before the self or other-user path runs.
     */
    override fun closeLink(uid: Long, isStopStream: Boolean?, callback: IDataCallback<Int>?) {
        Logger2.i(tag, "closeLink")

        if(isStopStream == true) {
            broadcastApi?.stopPreview()
            takeMic(false)
        }

        // Closing one's own link stops the live stream; closing someone else's sends a
        // close-interconnect request.
        if (uid == AuthApi.getUid()) {//自己下线
            getBroadcastApi()?.stopLive(null,false, object :
                tv.athena.live.api.IDataCallback<EndLiveResp> {
                override fun onDataLoaded(resp: EndLiveResp) {
                    Logger2.i(tag, "自己下麦 ${resp}")
                    // Only code 0 clears the linking flag; other codes go to the callback as a
                    // failure.
                    if (resp.code == 0) {
                        isLinkingLiveData.postValue(false)

                        callback?.onDataLoaded(resp.code)
                    } else {
                        callback?.onDataNotAvailable(resp.code, "stopLive失败下麦失败")
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.i(tag, "stopLive失败 ${errorCode} ${desc}")
                    callback?.onDataNotAvailable(errorCode, desc)
                }
            })
        } else {
            linkMicApi?.closeLiveInterconnectReq(
                uid,
                seatTypeLiveData.value ?: 1,
                object : tv.athena.live.api.IDataCallback<CloseLiveInterconnectResp> {
                    override fun onDataLoaded(data: CloseLiveInterconnectResp) {
                        if (data.code == 0) {
                            if (uid != AuthApi.getUid()) {
                                ToastUtil.showToast(R.string.str_link_close_success)
                            }
                            callback?.onDataLoaded(0)
                        } else {
                            callback?.onDataNotAvailable(data.code, data.message)
                        }
                        Logger2.i(tag, "closeLink  result${data.toString()}")
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.i(tag, "closeLink ${errorCode} desc${desc}")
                        callback?.onDataNotAvailable(errorCode, desc)
                    }
                })
        }
    }

    /**
     * Fire-and-forget change of the caller's own media type; both outcomes are only logged.
     */
    override fun changeLiveMediaType(type: Int) {
        Logger2.i(tag, "changeLiveMediaType ${type}")
        broadcastApi?.changeLiveMediaType(type, object :
            tv.athena.live.api.IDataCallback<UpdateMediaTypeResp> {
            override fun onDataLoaded(data: UpdateMediaTypeResp) {
                Logger2.i(tag, "changeLiveMediaType${data.toString()}")
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(tag, "changeLiveMediaType errorCode$errorCode$desc")
            }
        })
    }

    /**
     * mediaType 0 or 2 means the camera is on. The first mic entry held by uid decides; a uid with
     * no mic gives false.
     */
    override fun getIsCameraOpen(uid: Long): Boolean {
        val micInfos = watchApi?.getMicInfos()
        micInfos?.filter {
            val user = it.value?.user
            it.value != null && user != null && uid == user.uid
        }?.forEach {
            return it.value?.mediaType == 0 || it.value?.mediaType == 2
        }

        return false
    }

    /**
     * mediaType 0 or 1 means the microphone is on, the other half of the same encoding: 0 both on,
     * 1 camera off, 2 mic off, 3 both off.
     */
    override fun getIsMicOpen(uid: Long): Boolean {
        val micInfos = watchApi?.getMicInfos()
        micInfos?.filter {
            val user = it.value?.user
            it.value != null && user != null && uid == user.uid
        }?.forEach {
            return it.value?.mediaType == 0 || it.value?.mediaType == 1
        }

        return false
    }


    override fun getInviteInterConnectResult(): MutableLiveData<InviteLiveInterconnectResultUnicast> {
        val linkMicService = Axis.getService(ILinkMicService::class.java)
        linkMicService?.addLinkMicUnicastListener(linkMicListener)
        return inviteResultLiveData
    }

    override fun getInviteInterConnectResultTime() = inviteResultTime

    /**
     * Only types 0 to 3 are accepted. The uid only selects which mic entry to compare; any change
     * is requested through this client's own broadcast API.
     */
    override fun changeLiveMediaType(uid: Long, mediaType: Int) {
        if (mediaType != 0 &&
            mediaType != 1 &&
            mediaType != 2 &&
            mediaType != 3){
            Log.i(tag, "Not support media type.")
        } else {
            val micInfos = watchApi?.getMicInfos()
            micInfos?.filter {
                val user = it.value?.user
                it.value != null && user != null && uid == user.uid
            }?.forEach {
                if(it.value.mediaType != mediaType){
                    changeLiveMediaType(mediaType)
                }
            }
        }
    }

    /**
     * Flips the camera bit and keeps the mic bit. Example: type 2 (camera on, mic off) becomes 3
     * (both off).
     */
    override fun operateCamera(uid: Long) {
        val micInfos = watchApi?.getMicInfos()
        micInfos?.filter {
            val user = it.value?.user
            it.value != null && user != null && uid == user.uid
        }?.forEach {
            Logger2.i(tag, "operateCamera uid${uid} mediaType${it.value.mediaType}")
            // 切换摄像头开关，麦克风状态不变
            when (it.value.mediaType) {
                0 -> changeLiveMediaType(1)
                1 -> changeLiveMediaType(0)
                2 -> changeLiveMediaType(3)
                3 -> changeLiveMediaType(2)
            }
        }
    }

    /**
     * Flips the mic bit and keeps the camera bit, then syncs volume: turning the mic off moves the
     * level to the music stream, turning it on moves it to the voice-call stream.
     */
    override fun operateMic(uid: Long) {
        val micInfos = watchApi?.getMicInfos()
        micInfos?.filter {
            val user = it.value?.user
            it.value != null && user != null && uid == user.uid
        }?.forEach {
            Logger2.i(tag, "operateMic uid${uid} mediaType${it.value.mediaType}")
            // 切换麦克风开关，摄像头状态不变
            when (it.value.mediaType) {
                0 -> {
                    changeLiveMediaType(2)
                    synMicVolume(false)
                }
                1 -> {
                    changeLiveMediaType(3)
                    synMicVolume(false)
                }
                2 -> {
                    changeLiveMediaType(0)
                    synMicVolume(true)
                }
                3 -> {
                    changeLiveMediaType(1)
                    synMicVolume(true)
                }
            }
        }
    }

    /**
     * Uses updateMediaType rather than changeLiveMediaType; the callback receives the requested
     * type only on success, and a failure is only logged.
     */
    override fun changeLiveMediaTypeAlone(type: Int, callback: ((Int) -> Unit)?) {
        broadcastApi?.updateMediaType(type, object : tv.athena.live.api.IDataCallback<UpdateMediaTypeResp> {

            override fun onDataLoaded(resp: UpdateMediaTypeResp) {
                Logger2.i(tag, "changeLiveMediaTypeAlone() result: $resp")
                callback?.invoke(type)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.i(tag, "changeLiveMediaTypeAlone() errorCode: $errorCode, desc: $desc")
            }
        })
    }

    /**
     * Carries the current volume across streams by proportion. Example: music at 10 of max 15 with
     * voice-call max 7 gives 10/15*7 = 4.67, rounded to 5. Flags 0 set the volume without showing
     * the system volume UI.
     */
    override fun synMicVolume(isOpenAudio: Boolean) {
        val context = ActivityStack.getAppContext()
        context?.apply {
            val audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.apply {
                if (isOpenAudio) {
                    //更新声音同步
                    val lastVolume = this.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val lastMaxVolume = this.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val changeMaxVolume = this.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                    var changeVolume = (lastVolume / (lastMaxVolume * 1.0f) * changeMaxVolume).roundToInt()
                    // Only on opening is the floor 1, so the voice-call stream is never left
                    // silent; closing may set music to 0, for example voice call 0 of 7 gives 0.
                    if (changeVolume == 0) {//换算结果为0时最小取1
                        changeVolume = 1
                    }
                    this.setStreamVolume(AudioManager.STREAM_VOICE_CALL, changeVolume, 0)

                    Logger2.i(
                        tag,
                        "synMicVolume STREAM_MUSIC lastVolume${lastVolume} lastMaxVolume${lastMaxVolume} changeVolume:${changeVolume} changeMaxVolume${changeMaxVolume}"
                    )
                } else {
                    //减小声音同步
                    val lastVolume = this.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                    val lastMaxVolume = this.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                    val changeMaxVolume = this.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val changeVolume = (lastVolume / (lastMaxVolume * 1.0f) * changeMaxVolume).roundToInt()
                    this.setStreamVolume(AudioManager.STREAM_MUSIC, changeVolume, 0)

                    Logger2.i(
                        tag,
                        "synMicVolume STREAM_VOICE_CALL lastVolume${lastVolume} lastMaxVolume${lastMaxVolume} changeVolume:${changeVolume} changeMaxVolume${changeMaxVolume}"
                    )
                }
            }
        }
    }

    /**
     * The flag is set synchronously with setValue, so this has to run on the main thread. A null
     * seat type is sent as 1 and a null mediaType as 3.
     */
    override fun takeMic(isEnable: Boolean, mediaType: Int?) {
        isLinkingLiveData.value = isEnable

        linkMicApi?.takeMic(
            AuthApi.getUid().toString(),
            isEnable,
            seatTypeLiveData.value ?: 1,
            mediaType ?: 3,
            null)

        // Going on mic in a supported seat type with quick join open re-queries room data and
        // invites every applicant at position 0.
        if (isEnable && isNotSpecialSeatType() && isQuickJoinOpen()) {
            LinkRequester.queryRoomData(getRoomId(), object : IDataCallback<RoomData> {
                override fun onDataLoaded(data: RoomData) {
                    roomData.value = data

                    roomData.value?.applyUserInfoList?.forEach {
                        inviteToLink(it.uid, invitePosition = 0)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                }

            })
        }
    }

    /**
     * Status precedence for each user: defalutStatus, then any cached inviteStatusMap entry, then
     * LINKING when the user is live, so live users always show LINKING. Positions come from
     * positionMap, or 0.
     */
    fun buildMemberList(
        totalInRoomList: List<UserInfo>?,
        defalutStatus: LinkInviteStatus,
        positionMap: Map<Long, Int>? = null
    ): List<UserInfoWithLinkStatus> {
        val list: ArrayList<UserInfoWithLinkStatus> = ArrayList<UserInfoWithLinkStatus>()
        totalInRoomList?.forEach {
            val status = UserInfoWithLinkStatus(defalutStatus, it,
                positionMap?.get(it.uid) ?: 0)
            //判断是否有邀请状态存在
            inviteStatusMap[it.uid]?.also { inviteStatus ->
                status.status = inviteStatus
            }

            //判断是否上麦状态
            if (watchApi?.getLiveStatusByUid(it.uid) == true) {
                status.status = LinkInviteStatus.LINKING
            }

            list.add(status)
        }

        return list
    }

    /**
     * Returns the shared member-list LiveData that queryRoomMemberList fills.
     */
    override fun getRoomMemberList(callback: IDataCallback<List<List<UserInfoWithLinkStatus>>>?): MutableLiveData<List<UserInfoWithLinkStatus>>? {
        return roomMemberListLiveData
    }

    override fun queryRoomMemberList() {
        // The 2 is passed through as the query type.
        LinkRequester.queryRoomMemberList(
            getRoomId(),
            2,
            object : IDataCallback<QueryApplyAndOtherUserListResp> {
                override fun onDataLoaded(data: QueryApplyAndOtherUserListResp) {
                    // The caller is filtered out, and users without a cached status default to
                    // INVITE.
                    val applyList: List<UserInfoWithLinkStatus> =
                        buildMemberList(
                            data.otherUserInfoList?.filter { userInfo ->
                                return@filter userInfo.uid != AuthApi.getUid()
                            },
                            LinkInviteStatus.INVITE)

                    //放入LiveData
                    roomMemberListLiveData.value = applyList
                    updateShowPosition()
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {

                }
            }
        )
    }

    /**
     * 1 only when roomData has an applicant list and it is empty; a null room data or null list
     * gives 0.
     */
    fun updateShowPosition() {
        if (roomData.value?.applyUserInfoList?.isEmpty() == true) {
            showPositionLiveData.value = 1
        } else {
            showPositionLiveData.value = 0
        }
    }

    ///////////////////////////////Slyer监听开始///////////////////////////

    /**
     *监听房间状态变化情况
     */
    @MessageBinding
    fun onRoomDataChangeEvent(broadcastMessage: BroadcastMessage) {
        // Only the refreshRoomData function of the velsanorLivePlay service is handled; other
        // broadcasts are ignored.
        if ("velsanorLivePlay" == broadcastMessage.serviceName
            && "refreshRoomData" == broadcastMessage.funcName
        ) {
            // CrashGuard runs the parse and logs an exception instead of letting a bad payload
            // crash the handler.
            CrashGuard.guard({
                val data =
                    RoomData.parseFrom(broadcastMessage.payload)
                Logger2.i(tag, "refreshRoomData ${data}")
                // Applied only when the applicant list is present and the serial number differs
                // from the current one, with a null current value treated as 0. Example: current
                // 5, incoming 5 is ignored, incoming 4 or 6 replaces it.
                if (null != data && null != data.applyUserInfoList && data.serialNumber != roomData.value?.serialNumber ?: 0L) {
                    roomData.value = data
                }
            }, {
                Logger2.i(tag, "onRoomDataChangeEvent error: ${it.message}")
            })
        }
    }

    /**
     * Returns the top activity only when it is a BlinddateActivity, otherwise null; most
     * UI-dependent steps in this class are gated on it.
     */
    private fun getBlinddateActivity(): FragmentActivity? {
        ActivityStack.getTopActivity()?.let {
            return if (it is BlinddateActivity) {
                it
            } else {
               null
            }
        }
        return null
    }

    @MessageBinding
    fun onApplyLiveInterConnect(unicastMessage: UnicastMessage) {
        if ("velsanorLivePlay" == unicastMessage.serviceName
            && "applyLiveInterConnectUnicast" == unicastMessage.funcName
        ) {
            CrashGuard.guard({
                val applyLiveInterConnectMessage = ApplyLiveInterConnectMessage.parseFrom(
                    unicastMessage.payload
                )

                // Every application is echoed to the local public screen before the seat check.
                instance.getService(IPublicScreen::class.java)?.let {
                    it.sendMessageToSelf(
                        ChatViewType.APPLY_LIVE_INTERCONNECT,
                        "",
                        null,
                        applyLiveInterConnectMessage?.user,
                        null
                    )
                }

                Logger2.i(tag, "applyLiveInterConnectUnicast $applyLiveInterConnectMessage")

                // With no empty mic seat, only the public-screen message appears.
                if (hasEmptyMicSeat()) {
                    // Quick join invites the applicant at once with source type 2 and no toast;
                    // otherwise the host gets a dialog that closes itself after 15 seconds.
                    if (isQuickJoinOpen()) {
                        sendInRoomInvite(
                            applyLiveInterConnectMessage.user,
                            2,
                            applyLiveInterConnectMessage.position,
                            isQuickJoin = true
                        )
                    } else {
                        getBlinddateActivity()?.apply {
                            CommonDialog.Builder()
                                .content(
                                    String.format(
                                        ResourceUtil.getString(
                                            R.string.str_link_inROomUser_applyLink
                                        ), applyLiveInterConnectMessage.user?.nickName
                                    )
                                )
                                .cancelText(ResourceUtil.getString(R.string.str_link_cancel_applyLink))
                                .confirmText(ResourceUtil.getString(R.string.str_agree))
                                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                    override fun onConfirm() {
                                        // Inviting from the dialog leaves isQuickJoin at false, so
                                        // the invite-sent toast is shown.
                                        sendInRoomInvite(
                                            applyLiveInterConnectMessage.user,
                                            2,
                                            applyLiveInterConnectMessage.position
                                        )
                                    }
                                })
                                .delayDismissSecond(15).build().show(this)
                        }
                    }
                }
            }, {
                Logger2.i(tag, "onRoomDataChangeEvent error: ${it}")
            })
        }
    }

    ///////////////////////////////Slyer监听结束///////////////////////////


    ///////////////////////////////自己的LinkMicUnicast监听开始///////////////////////////
    private var linkMicListener = object : ILinkMicService.LinkMicUnicastListener {
        // Registered by the two getter methods that return invite data and removed in onDestroy.
        override fun onApplyConnectListUpdated(applyConnectUpdateUnicast: ApplyConnectUpdateUnicast) {
        }

        /**
         * 收到邀请上麦的推送
         * */
        override fun onInviteLiveInterconnect(inviteLiveInterconnectUnicast: InviteLiveInterconnectUnicast) {
            Logger2.i(
                tag,
                "onInviteLiveInterconnect, inviteId = ${inviteLiveInterconnectUnicast.inviteId}," +
                        " invite user = ${inviteLiveInterconnectUnicast.inviteUserInfo?.user?.uid}, " +
                        "invite name = ${inviteLiveInterconnectUnicast.inviteUserInfo?.user?.nickName}" +
                        "invite sid = ${inviteLiveInterconnectUnicast.inviteUserInfo?.sid}"
            )

            // Invites whose sid is not the current room are dropped, so the UI only sees invites
            // for this room.
            if (inviteLiveInterconnectUnicast.inviteUserInfo?.sid == getRoomId()) {
                receiveInviteLiveData.value = inviteLiveInterconnectUnicast
            }
        }

        override fun onInviteLiveInterconnectResult(inviteLiveInterconnectResultUnicast: InviteLiveInterconnectResultUnicast) {
            // Same room filter as above; the timestamp is taken before the LiveData is updated, so
            // observers can read getInviteInterConnectResultTime for this result.
            if (inviteLiveInterconnectResultUnicast.inviteUserInfo.sid == getRoomId()) {
                inviteResultTime = System.currentTimeMillis()
                inviteResultLiveData.value = inviteLiveInterconnectResultUnicast
            }
        }

        override fun onLiveInterconnectEnd(liveInterconnectEndUnicast: LiveInterconnectEndUnicast) {
        }
    }
    ///////////////////////////////自己的LinkMicUnicast监听结束///////////////////////////

}
