package com.duowan.voice.room.roomlink

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.log3.Logger2
import androidx.fragment.app.activityViewModels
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
        }
    }

    /**
     * Only this class assigns the view; callers must handle null.
     */
    var roomLinkView: RoomLinkView? = null
        private set

    private var collectJob: Job? = null
    private var linkPending = false
    private var pendingRunnable: Runnable? = null

    override fun initViewModel() {
        ZeusStreamManager.addHandler(streamHandler)
    }

    override fun setupViews() {
        roomLinkView = RoomLinkView(requireActivity()).also {
            (rootView as? ViewGroup)?.addView(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ZeusStreamManager.removeHandler(streamHandler)
        collectJob?.cancel()
        collectJob = null
        pendingRunnable = null
        roomLinkView = null
    }

    private external fun addRemoteVideoAndStartPreview()

    /**
     * This is internal so that RoomLinkComponentAddRemoteVideoAndStartPreview1 can call it once
     * its wait ends.
     */
    internal external fun doAddRemoteVideoAndStartPreview()

    private external fun collectFlow()

    private external fun initObserver()

    private external fun setMicInfoListener()

    private external fun showRoomChatLeave()

    private external fun applyLinkSuccess()

    private external fun handleLinkStarted()

    private external fun stopLinkPreview()

    private external fun handleApplyLinkClick()

    private external fun handleRecieveLinkInviteUnicast(data: Lpfm2ClientInterconnect.ConfigInfo2)

    /**
     * applyPosition is 0 when omitted, and callers may still pass null.
     */
    external fun applyLink(from: String, applyPosition: Int? = 0)

    private external fun getScreenRatio(): Float

    private external fun updateSeatType(type: Int)

    private external fun updateSeatData(position: Int)

    private external fun updateSeatState(position: Int, uid: Int, state: Int, isOn: Boolean)

    private external fun updateMicro(isOpen: Boolean, position: Int)

    private external fun updateSeatUser(position: Int, uid: Long, state: Int)

    private external fun setLinkFlags(uid: Int, audioEnabled: Boolean, videoEnabled: Boolean, type: Int)

    private external fun onUserLinked(uid: Long)

    private external fun onStreamChanged(position: Int, user: Lpfm2ClientLiveroom.RoomMember)

    private external fun setSeatVideoBg(bgBitmap: Bitmap, videoPositions: ArrayList<VideoPositionWrapper>)

    // observers
    private external fun onSeatTypeChanged(value: Int?)

    private external fun onLiveRoomInfoChanged(info: Lpfm2ClientLiveroom.RoomDetail)

    private external fun onLinkInviteUnicast(data: Lpfm2ClientInterconnect.ConfigInfo2)

    private external fun onMicListUpdated(micList: IntArray)

    private external fun onRoomDataChanged(data: VelsanorLiveplay.RoomData)

    private external fun onRoomInfoMessage(message: String)

    private external fun onMicInfosChanged(micInfos: List<*>)

    private external fun onLinkPairChanged(pair: Pair<*, *>)

    private external fun onLinkUidChanged(uid: Long?)

    private external fun onQueryMicroInfoResp(resp: VelsanorLiveplay.QueryMicroInfoResp)

    private external fun onLinkStateChanged(value: Int?)

    private external fun onLinkStatusChanged(status: LinkStatus)

    private external fun onMicEnabledChanged(enabled: Boolean?)

    private external fun onSeatIndexChanged(value: Int?)

    private external fun onMicPositionChanged(value: Int?)

    private external fun onAnchorUidChanged(uid: Long?)

    private external fun onLinkEnabledChanged(enabled: Boolean?)

    /**
     * The View parameter fits the click-handler shape; the clicked view itself is not used.
     */
    private fun onApplyLinkClick(view: View) {
        handleApplyLinkClick()
    }

    companion object
}
