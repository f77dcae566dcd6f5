package com.duowan.voice.room.roomlink

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.log3.Logger2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.seat.SeatView
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.more.MoreOptionDataSource
import com.duowan.voice.room.roomlink.dialog.RoomDialogHelper
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.manager.ZeusStreamManager
import com.velsanor.proto.nano.VelsanorLiveplay
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import kotlinx.coroutines.Job
import tv.athena.live.api.videoarea.VideoPositionWrapper

class RoomLinkComponent : LiveBaseFragment() {
    /**
     * Helper classes in this package also read logTag, so their log lines carry this component's
     * tag.
     */
    public override val logTag = "RoomLinkComponent"

    /**
     * These view models are scoped to the host activity, so their state is shared with other
     * fragments in it and outlives this fragment's view.
     */
    private val moreOptionDataSource by activityViewModels<MoreOptionDataSource>()
    private val roomLinkViewModel by activityViewModels<RoomLinkViewModel>()
    private val musicDataSource by activityViewModels<MusicDataSource>()
    private val roomRevenueDataSource by activityViewModels<RoomRevenueDataSource>()

    /**
     * The dialog helper is built on first use and then reused for the life of this fragment.
     */
    private val roomDialogHelper by lazy { RoomDialogHelper() }

    private val streamHandler = object : ZeusStreamManager.OnStreamHandler {
        override fun onChanged(uid: Int, status: Int, isOn: Boolean, user: Lpfm2ClientLiveroom.RoomMember) {
            Logger2.info(logTag, "stream changed role:$uid index:$status online:$isOn user:${user.userInfo?.id}")
            // The seat at that index follows the stream; an offline stream leaves it empty.
            if (isOn) onStreamChanged(status, user) else updateSeatUser(status, 0L, 3)
        }
    }

    /**
     * Only this class assigns the view; callers must handle null.
     */
    var roomLinkView: RoomLinkView? = null
        private set

    private var collectJob: Job? = null
    private var previewJob: Job? = null
    private var linkPending = false
    private var pendingRunnable: Runnable? = null
    private val seatVideoOpen = HashMap<Int, Boolean>()

    override fun initViewModel() {
        ZeusStreamManager.addHandler(streamHandler)
    }

    override fun setupViews() {
        roomLinkView = RoomLinkView(requireActivity()).also {
            (rootView as? ViewGroup)?.addView(it)
        }
        initObserver()
        collectFlow()
        setMicInfoListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ZeusStreamManager.removeHandler(streamHandler)
        collectJob?.cancel()
        collectJob = null
        previewJob = null
        pendingRunnable = null
        roomLinkView = null
    }

    /**
     * The seats' streams arrive with the mic list: waits for it (20, 30, 40 ms ... while it is
     * empty; a missing list ends the wait as well) before the remote videos are placed.
     */
    private fun addRemoteVideoAndStartPreview() {
        // One wait at a time: a newer request replaces a pending one.
        previewJob?.cancel()
        previewJob = viewLifecycleOwner.lifecycleScope.launch {
            var waitTime = 20L
            while (ZeusRoom.getMicInfoList()?.isEmpty() == true) {
                delay(waitTime)
                waitTime += 10
                Logger2.info(logTag, "waitFor micInfos")
            }
            doAddRemoteVideoAndStartPreview()
        }
    }

    /**
     * Subscribes the video of every other user on a seat into that seat's place of the shared
     * video view.
     */
    internal fun doAddRemoteVideoAndStartPreview() {
        val sid = ZeusSid.sid.toString()
        val myUid = AccountManager.getCurrentUserId()
        ZeusRoom.getMicInfoList()?.filter { it.level == 1 }?.forEach { member ->
            val uid = member.userInfo?.id ?: member.userId
            if (uid != 0L && uid != myUid) {
                ThunderManager.areaViewModel.startMultiRemotePreview(sid, uid.toString(), member.index)
            }
        }
    }

    /**
     * The current user's mic state and speaking state, as the room pushes them, and the media
     * room's join (sid, uid).
     */
    private fun collectFlow() {
        collectJob?.cancel()
        collectJob = viewLifecycleOwner.lifecycleScope.launch {
            launch { ZeusRoom.micStateSharedFlow.collect { onMicEnabledChanged(it) } }
            launch { ThunderManager.joinRoomFlowReadOnly.collect { onLinkPairChanged(it) } }
            launch {
                ZeusRoom.speakingSharedFlow.collect { speaking ->
                    roomLinkView?.getSeatListView()?.findSeatViewWithUid(AccountManager.getCurrentUserId())
                        ?.updateVolumeStatus(speaking)
                }
            }
        }
    }

    /** The room's data the seats and the apply button follow. */
    private fun initObserver() {
        val owner = viewLifecycleOwner
        ZeusRoom.liveBzTypeLiveData.observe(owner, Observer { onSeatTypeChanged(it) })
        ZeusRoom.roomInfoLiveData.observe(owner, Observer { it?.let { info -> onLiveRoomInfoChanged(info) } })
        // An invite the LiveData already held (an earlier room's) is not shown again.
        val heldInvite = ZeusRoom.interconnectLiveData.value
        ZeusRoom.interconnectLiveData.observe(owner, Observer {
            if (it != null && it !== heldInvite && it.item?.timestamp == ZeusSid.sid) onLinkInviteUnicast(it)
        })
        ZeusRoom.roleIdsData.observe(owner, Observer { it?.let { roles -> onMicListUpdated(roles) } })
        ZeusRoom.roomDataLiveData.observe(owner, Observer { it?.let { data -> onRoomDataChanged(data) } })
        ZeusRoom.userInfoLiveData.observe(owner, Observer { it?.let { list -> onMicInfosChanged(list) } })
        ZeusRoom.uidLiveData.observe(owner, Observer { onLinkUidChanged(it) })
        ZeusRoom.microInfo.observe(owner, Observer { it?.let { resp -> onQueryMicroInfoResp(resp) } })
        ZeusRoom.liveModeLiveData.observe(owner, Observer { onLinkStateChanged(it) })
        ZeusRoom.linkStatusLiveData.observe(owner, Observer { it?.let { status -> onLinkStatusChanged(status) } })
        ZeusRoom.micEnabledLiveData.observe(owner, Observer { onMicEnabledChanged(it) })
    }

    /**
     * The seats as the room's streams stand now, then the first video frame of each remote user
     * as it plays.
     */
    private fun setMicInfoListener() {
        ZeusRoom.getMicInfoList()?.forEach { member ->
            onStreamChanged(member.index, member)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ThunderManager.remoteVideoPlayFlowReadOnly.collect { uid ->
                uid.toLongOrNull()?.let { roomLinkView?.getSeatListView()?.findSeatViewWithUid(it) }
                    ?.updateFirstFrameRenderCallbacked(true)
            }
        }
    }

    /** Asks whether to leave the room while on a seat; leaving ends the user's link. */
    private fun showRoomChatLeave() {
        val activity = activity ?: return
        com.dorvarex.velsanor.commonresource.dialog.CommonDialog.Builder()
            .title(getString(com.duowan.voice.videochat.R.string.room_chat_leave_tips))
            .cancelText(getString(com.duowan.voice.videochat.R.string.room_chat_leave_continue))
            .confirmText(getString(com.duowan.voice.videochat.R.string.room_chat_leave))
            .confirmListener(object : com.dorvarex.velsanor.commonresource.dialog.CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    RoomConsole.leaveRoom(AccountManager.getCurrentUserId())
                }
            })
            .build()
            .show(activity)
    }

    /** The application went through: the button shows "applying". */
    private fun applyLinkSuccess() {
        linkPending = true
        updateApplyButton()
    }

    /** The user's link started: the pending application is done, the seats' videos are placed. */
    private fun handleLinkStarted() {
        linkPending = false
        pendingRunnable?.run()
        pendingRunnable = null
        updateApplyButton()
        addRemoteVideoAndStartPreview()
    }

    /** The user left the seat: the own camera preview stops. */
    private fun stopLinkPreview() {
        roomLinkView?.getSeatListView()?.findSeatViewWithUid(AccountManager.getCurrentUserId())
            ?.updateFirstFrameRenderCallbacked(false)
        ThunderManager.thunderEngine?.stopVideoPreview()
    }

    /**
     * The apply button: a user on a seat is asked whether to leave it, anyone else applies (after
     * the mic permission, logged-in users only).
     */
    private fun handleApplyLinkClick() {
        if (AccountManager.getCurrentUserId() == 0L) {
            ZeusHelper.showLoginDialog()
            return
        }
        if (ZeusRoom.isUidOnMic(AccountManager.getCurrentUserId())) {
            showRoomChatLeave()
            return
        }
        if (linkPending) {
            return
        }
        RoomConsole.requestPermission({ granted ->
            if (granted) applyLink("1") else Logger2.info(logTag, "apply link without mic permission")
        }, 0)
    }

    /**
     * The host invites the user to a seat: asked first; an accepted invite still needs the mic
     * permission (refused by the app without it), a declined one is refused.
     */
    private fun handleRecieveLinkInviteUnicast(data: Lpfm2ClientInterconnect.ConfigInfo2) {
        val activity = activity ?: return
        com.dorvarex.velsanor.commonresource.dialog.CommonDialog.Builder()
            .content(getString(com.duowan.voice.videochat.R.string.video_room_link_mic_host_invite))
            .confirmText(getString(com.duowan.voice.videochat.R.string.common_confirm_btn))
            .cancelText(getString(com.duowan.voice.videochat.R.string.common_cancel_btn))
            .confirmListener(object : com.dorvarex.velsanor.commonresource.dialog.CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    RoomConsole.requestPermission({ granted ->
                        if (granted) {
                            RoomConsole.acceptInvite(data)
                        } else {
                            RoomConsole.refuseInvite(data, isAutoReject = true)
                        }
                    }, 0)
                }
            })
            .cancelListener(object : com.dorvarex.velsanor.commonresource.dialog.CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    RoomConsole.refuseInvite(data)
                }
            })
            .build()
            .show(activity)
    }

    /**
     * applyPosition is 0 when omitted, and callers may still pass null.
     */
    fun applyLink(from: String, applyPosition: Int? = 0) {
        Logger2.info(logTag, "applyLink from:$from position:$applyPosition")
        if (ZeusHelper.isBannedFromMic()) {
            ToastUtil.show(com.duowan.voice.videochat.R.string.room_ktv_prohibit_mic_sound_console)
            return
        }
        if (!ZeusRoom.hasEmptySeat()) {
            // As OpSendInRoomInvite says it: the seats are full.
            ToastUtil.show("麦位已满")
            return
        }
        RoomConsole.applyMic(applyPosition, from)
        applyLinkSuccess()
    }

    /** Height over width of the real screen (the seat table is laid out on the width). */
    private fun getScreenRatio(): Float {
        val metrics = resources.displayMetrics
        return if (metrics.widthPixels == 0) 0f else metrics.heightPixels.toFloat() / metrics.widthPixels
    }

    /** Lays the seats out for the room's seat type and places the videos on them. */
    private fun updateSeatType(type: Int) {
        // The room info gives its seat count here rather than the business type; the room's own
        // type stands then.
        val businessType = BusinessType.values().firstOrNull { it.value == type } ?: ZeusRoom.businessType
        roomLinkView?.updateSeatType(businessType) { positions ->
            positions.forEach { updateSeatData(it.position) }
            addRemoteVideoAndStartPreview()
        }
    }

    /**
     * Fills the seat at [position] (a seat index) from the room info's members: the mic list is
     * set only after the room info's observers have run (ZeusStreamManager).
     */
    private fun updateSeatData(position: Int) {
        val seatView = roomLinkView?.getSeatListView()?.seatViewList?.find { it.index == position } ?: return
        val member = ZeusRoom.getRoomInfo()?.members?.find { it.index == position && it.level == 1 }
        val user = member?.userInfo?.let { profile ->
            VelsanorUser.UserInfo().also {
                it.uid = profile.id
                it.nickName = member.nickname
                it.avatarUrl = member.avatarUrl
            }
        }
        seatView.updateData(user)
        seatView.onSeatClickListener = object : SeatView.OnSeatClickListener {
            override fun onSeatClick(data: VelsanorUser.UserInfo?) {
                if (data == null) applyLink("2", position) else ZeusRoom.showUserCard(data.uid, 2)
            }

            override fun onAccostClick(data: VelsanorUser.UserInfo?) {
                data?.let { ZeusRoom.showUserCard(it.uid, 2) }
            }

            override fun onGiftClick(data: VelsanorUser.UserInfo?) {
                activity?.let { roomRevenueDataSource.showGift(it, data) }
            }
        }
    }

    /** The seat's video and mic state; [state] is the member's media type (0 audio and video). */
    private fun updateSeatState(position: Int, uid: Int, state: Int, isOn: Boolean) {
        val seatView = roomLinkView?.getSeatListView()?.seatViewList?.find { it.index == position } ?: return
        val videoOpen = isOn && (state == 0 || state == 2)
        val micOpen = isOn && (state == 0 || state == 1)
        seatVideoOpen[position] = videoOpen
        seatView.updateSeatStatus(position, videoOpen, micOpen)
        Logger2.info(logTag, "updateSeatState position:$position uid:$uid video:$videoOpen mic:$micOpen")
    }

    private fun updateMicro(isOpen: Boolean, position: Int) {
        val seatView = roomLinkView?.getSeatListView()?.seatViewList?.find { it.index == position } ?: return
        seatView.updateSeatStatus(position, seatVideoOpen[position] == true, isOpen)
    }

    private fun updateSeatUser(position: Int, uid: Long, state: Int) {
        updateSeatData(position)
        updateSeatState(position, uid.toInt(), state, uid != 0L)
    }

    /** The link's media for [uid]: whether audio and video are sent, stored as the user's mic state. */
    private fun setLinkFlags(uid: Int, audioEnabled: Boolean, videoEnabled: Boolean, type: Int) {
        Logger2.info(logTag, "setLinkFlags uid:$uid audio:$audioEnabled video:$videoEnabled type:$type")
        if (uid.toLong() == AccountManager.getCurrentUserId()) {
            moreOptionDataSource.updateUserMicState(audioEnabled)
        }
    }

    private fun onUserLinked(uid: Long) {
        if (uid == AccountManager.getCurrentUserId()) {
            handleLinkStarted()
        } else {
            addRemoteVideoAndStartPreview()
        }
    }

    private fun onStreamChanged(position: Int, user: Lpfm2ClientLiveroom.RoomMember) {
        updateSeatUser(position, user.userInfo?.id ?: user.userId, user.gender)
    }

    /** The background picture under the seats' videos. */
    private fun setSeatVideoBg(bgBitmap: Bitmap, videoPositions: ArrayList<VideoPositionWrapper>) {
        ThunderManager.areaViewModel.updateMultiVideoViewLayoutParam(videoPositions, null, bgBitmap,
            roomLinkView?.getSeatListView()?.getVideoLayout())
    }

    // observers
    private fun onSeatTypeChanged(value: Int?) {
        value?.let { updateSeatType(it) }
    }

    private fun onLiveRoomInfoChanged(info: Lpfm2ClientLiveroom.RoomDetail) {
        info.members?.filterNotNull()?.forEach { onStreamChanged(it.index, it) }
        // A seat no member holds any more (its user left it or was taken off) is emptied.
        val held = info.members?.filterNotNull()?.filter { it.level == 1 }?.map { it.index }.orEmpty()
        roomLinkView?.getSeatListView()?.seatViewList?.filter { it.index !in held }?.forEach { updateSeatUser(it.index, 0L, 3) }
        updateApplyButton()
    }

    fun onLinkInviteUnicast(data: Lpfm2ClientInterconnect.ConfigInfo2) {
        handleRecieveLinkInviteUnicast(data)
    }

    /** The user's roles changed (manager, anchor): the apply button follows. */
    fun onMicListUpdated(micList: IntArray) {
        Logger2.info(logTag, "roles ${micList.joinToString()}")
        updateApplyButton()
    }

    private fun onRoomDataChanged(data: VelsanorLiveplay.RoomData) {
        updateApplyButton(data.allApplyCount)
    }

    private fun onRoomInfoMessage(message: String) {
        if (message.isNotEmpty()) ToastUtil.show(message)
    }

    /** The users' link states (invited, accepted, linking): the seats and the button follow. */
    fun onMicInfosChanged(micInfos: List<*>) {
        val linking = micInfos.filterIsInstance<UserInfoWithLinkStatus>()
            .any { it.userInfo.uid == AccountManager.getCurrentUserId() && it.status == LinkInviteStatus.LINKING }
        if (linking) linkPending = false
        updateApplyButton()
    }

    private fun onLinkPairChanged(pair: Pair<*, *>) {
        Logger2.info(logTag, "link pair ${pair.first} ${pair.second}")
        addRemoteVideoAndStartPreview()
    }

    private fun onLinkUidChanged(uid: Long?) {
        uid?.takeIf { it != 0L }?.let { onUserLinked(it) }
    }

    private fun onQueryMicroInfoResp(resp: VelsanorLiveplay.QueryMicroInfoResp) {
        if (resp.code == 0) {
            updateApplyButton(freeTitle = if (resp.free) resp.message else "", freeSubTitle = resp.subTitle)
        }
    }

    /** The room's live mode (0 video, 1 voice). */
    private fun onLinkStateChanged(value: Int?) {
        value?.let { moreOptionDataSource.updateCurrentRoomMode(it) }
    }

    fun onLinkStatusChanged(status: LinkStatus) {
        roomLinkView?.updateLinkStatus(status)
        when (status) {
            LinkStatus.LIVING -> handleLinkStarted()
            LinkStatus.END -> {
                linkPending = false
                stopLinkPreview()
                roomLinkView?.stopAllSvga()
                updateApplyButton()
            }
            else -> updateApplyButton()
        }
    }

    fun onMicEnabledChanged(enabled: Boolean?) {
        val myUid = AccountManager.getCurrentUserId()
        val seat = roomLinkView?.getSeatListView()?.findSeatViewWithUid(myUid) ?: return
        updateMicro(enabled == true, seat.index)
    }

    fun onSeatIndexChanged(value: Int?) {
        value?.let { updateSeatData(it) }
    }

    private fun onMicPositionChanged(value: Int?) {
        value?.let { updateSeatData(it) }
    }

    private fun onAnchorUidChanged(uid: Long?) {
        Logger2.info(logTag, "anchor uid $uid")
        updateApplyButton()
    }

    private fun onLinkEnabledChanged(enabled: Boolean?) {
        roomLinkViewModel.enabled = enabled != false
        updateApplyButton()
    }

    /** The apply button from the user's roles, the link and the room's application count. */
    private fun updateApplyButton(applyCount: Int? = null, freeTitle: String? = "", freeSubTitle: String? = "") {
        val roles = ZeusRoom.getRoleIds()
        roomLinkView?.updateApplyLinkBtn(
            isAdministor = roles.contains(150) || roles.contains(200),
            isOwner = roles.contains(255),
            isApplying = linkPending,
            isLinking = ZeusRoom.isUidOnMic(AccountManager.getCurrentUserId()),
            applyCount = applyCount ?: ZeusRoom.roomDataLiveData.value?.allApplyCount ?: 0,
            freeTitle = freeTitle,
            freeSubTitle = freeSubTitle
        )
    }

    /**
     * The View parameter fits the click-handler shape; the clicked view itself is not used.
     */
    private fun onApplyLinkClick(view: View) {
        handleApplyLinkClick()
    }

    companion object
}
