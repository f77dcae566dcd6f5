/*
 * Runs the blind-date live room screen: it builds the layout, opens the room as either anchor or
 * viewer, and keeps the seat views in step with the live SDK. onCreateView returns the shell root
 * at once and inflates the content layout in the background; setupAfterInflate then wires the
 * seat-type observers and registers the room components. onViewCreated reads the activity-scoped
 * view model and its APIs before anything uses them, then either starts a broadcast or joins the
 * channel. After a successful join, addRoomInfoListener registers the mic-stream and kick-out
 * callbacks; these callbacks drive seat data, preview, remote video subscriptions and the hat
 * game. onDestroyView removes these registrations and dismisses the open dialogs.
 */
package com.dorvarex.velsanor.video.living

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.RoleType
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.beautypreview.BeautyPreviewFragment
import com.dorvarex.velsanor.blinddate.BuildConfig
import com.dorvarex.velsanor.blinddate.FirstFrameRenderEvent
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.OnBlinddateLivingDestroyEvent
import com.dorvarex.velsanor.blinddate.UserInfoConverter
import com.dorvarex.velsanor.blinddate.music.api.IRoomMusicPlayApi
import com.dorvarex.velsanor.callback.KickOutCallback
import com.dorvarex.velsanor.callback.MicStreamCallback
import com.dorvarex.velsanor.commonbroadcast.ICommonBroadcast
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.TimeCatchType
import com.dorvarex.velsanor.commonresource.util.TimeCatchUtil
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.components.messageremind.RemindComponent
import com.dorvarex.velsanor.components.publicscreen.RoomPublicScreenComponent
import com.dorvarex.velsanor.components.quickreply.QuickReplyComponent
import com.dorvarex.velsanor.components.redenvelope.RedEnvelopeComponent
import com.dorvarex.velsanor.components.roomactivitycomponent.RoomActivityComponent
import com.dorvarex.velsanor.components.roombottompanel.IRoomBottomPanelComponent
import com.dorvarex.velsanor.components.roombottompanel.RoomBottomPanelComponent
import com.dorvarex.velsanor.components.roomheadercomponent.IRoomHeaderComponent
import com.dorvarex.velsanor.components.roomheadercomponent.RoomHeaderComponent
import com.dorvarex.velsanor.components.updownlink.IUpDownLinkComponent
import com.dorvarex.velsanor.components.updownlink.UpDownLinkComponent
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.IRoomServiceApi
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.setting.Env
import app.debug.EnvSetting
import com.dorvarex.velsanor.framework.util.BlurUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.util.orFalse
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.game.IRoomMicSeatGame
import com.dorvarex.velsanor.game.micseatgame.IMicSeatGameManager
import com.dorvarex.velsanor.game.micseatgame.MicSeatGameData
import com.dorvarex.velsanor.game.micseatgame.MicSeatGameManager
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.lifecyclecomponent.LifecycleBaseFragment
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentContextProxy
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.pcureport.IPcuReport
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.publicscreen.IPublicScreen
import com.dorvarex.velsanor.revenue.api.gift.ComboVisibleEvent
import com.dorvarex.velsanor.revenue.api.rank.IRankUIService
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.roomnotice.IRoomNotice
import com.dorvarex.velsanor.roomnotice.RoomNoticeDialog
import com.dorvarex.velsanor.service.request.GroupSubscriber
import com.dorvarex.velsanor.thunderlistener.IThunderListener
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.usercard.ui.UserCardDialog
import com.dorvarex.velsanor.utils.TokenUtils
import com.dorvarex.velsanor.video.PermissionHelper
import com.dorvarex.velsanor.video.VideoStatReporter
import com.dorvarex.velsanor.video.events.JoinRoomEvent
import com.dorvarex.velsanor.video.events.StartLiveEvent
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.dialog.MoreSettingDialog
import com.dorvarex.velsanor.video.living.dialog.RoomLockToggleDialog
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.link.LinkRecieveInviteDialog
import com.dorvarex.velsanor.video.living.link.LinkUserListAdapter
import com.dorvarex.velsanor.video.living.link.LinkUserListDialog
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.video.living.seat.SeatView
import com.dorvarex.velsanor.video.living.seat.VideoSeatView
import com.lorranex.renlera.R
import com.yy.liveplatform.proto.nano.LpfChannel
import com.yy.liveplatform.proto.nano.LpfUser
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.layout_blinddate_living_content.*
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.broadcast.bean.StartLiveParams
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.api.videoarea.VideoAreaComponentApi
import tv.athena.live.api.wath.LiveStatus
import tv.athena.live.api.wath.MicInfoV2
import tv.athena.live.api.wath.MicStatusV2
import tv.athena.live.api.wath.WatchComponentApi
import tv.athena.live.api.wath.bean.LineStreamInfo
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager

/**
 * The fragment is also the component context proxy and the living-room main view, so every
 * component registered in attachAllComponents gets this object to reach APIs, the seat list and
 * the room actions.
 */
class BlinddateLivingFragment : LifecycleBaseFragment<IRoomContextProxy>(), IRoomContextProxy, ILivingRoomMainView {

    companion object {
        private const val TAG = "BlinddateLivingFragment"
    }

    /**
     * Set the first time a seat layout finishes loading in updateSeatTypeUI, so that the hat-game
     * observers are registered only once however often the seat type changes.
     */
    private var hasObservedHatGame = false
    /**
     * Written by onComboVisibleChange from each ComboVisibleEvent posted on the event bus.
     */
    private var comboVisible = false
    /**
     * Room link service looked up from RoomManager in initViewModelAndApis; it stays null until
     * then, and every call goes through a safe call.
     */
    private var link: ILink? = null
    /**
     * Assigned at the end of initViewModelAndApis, after the join or start has been issued. It
     * adds and removes remote video subscriptions per seat in openVideo and closeVideo.
     */
    private var videoAreaApi: VideoAreaComponentApi? = null
    /**
     * Scoped to the activity, so this fragment and the activity's other fragments share one
     * BlinddateViewModel instance.
     */
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * Set to true by thunderListener when capture status 3 is reported, and read once by
     * resumePreview on the next onResume, which restarts the local preview and clears the flag.
     */
    private var pendingPreviewStop = false
    /**
     * Created lazily by getMicSeatGameManager. notifyMicInfoChange reads this field directly, so
     * it creates no manager when none exists yet.
     */
    private var micSeatGameManager: MicSeatGameManager? = null
    private var watchApi: WatchComponentApi? = null
    /**
     * Created lazily by getRoomLockDialog. One instance serves the password entry and is dismissed
     * by dismissRoomLockDialog after a successful join.
     */
    private var roomLockDialog: RoomLockToggleDialog? = null
    private var broadcastApi: IBroadcastComponentApi? = null
    private var adminApi: AdminApi? = null
    /**
     * Kept so that removePreDraw can remove the same listener instance that setupPreDraw added.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Set only by the same-room branch of joinRoom.
     */
    private var joinedSameRoom = false
    /**
     * Becomes true on the first channel-info callback from the watch API.
     */
    private var isRoomInfoReceived = false
    private var blinddateViewModel: BlinddateViewModel? = null

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. It only records the flag; the
     * preview restart waits for onResume, where the fragment is visible again.
     */
    private val thunderListener = object : AbscThunderEventListener() {
        override fun onVideoCaptureStatus(status: Int) {
            Logger2.info(TAG, "camera status = $status.")
            // Capture status 3 is the only value acted on here; all other values are only logged.
            if (status == 3) {
                pendingPreviewStop = true
            }
        }
    }

    /**
     * Added to RoomManager in addRoomInfoListener once the join succeeds, and removed in
     * onDestroyView.
     */
    private var kickOutCallback: KickOutCallback = object : KickOutCallback {
        override fun onKickOutForBlackList(time: Long) {
            Logger2.info(TAG, "onKickOutForBlackList time = $time.")
            // A positive time is formatted as month, day, hour and minute and put into the timed
            // kick-out tip. A time of zero or less gets the generic kicked-out toast. The long is
            // passed to SimpleDateFormat.format, so it is read as epoch milliseconds.
            if (time > 0L) {
                val dateStr = SimpleDateFormat("MM月dd日 HH:mm").format(time)
                val tips = String.format(getString(R.string.been_kicked_out_tips), dateStr)
                tv.athena.util.toast.ToastUtil.showToastWithDuration(tips, 1)
            } else {
                ToastUtil.show(R.string.kicked_by_master_tips)
            }
            // Closing the link first, with no confirmation and with destroy set, takes the user
            // off the mic and finishes the activity; only after that is the room left.
            closeLink(false, true)
            RoomManager.getInstance().leaveRoom()
        }
    }

    /**
     * Registered by addOnlineStateListener after a successful join. Mic positions are 1-based:
     * position pos maps to seatViewList[pos - 1], so position 1 is the first seat view.
     */
    private var micStreamCallback: MicStreamCallback = object : MicStreamCallback() {
        override fun onStreamChange(
            pos: Int,
            liveStatus: LiveStatus,
            eventCode: Int,
            liveStreamInfo: LineStreamInfo,
            audioControlStatus: Int
        ) {
            super.onStreamChange(pos, liveStatus, eventCode, liveStreamInfo, audioControlStatus)
            Logger2.info(
                TAG,
                "onStreamChange, pos = $pos, audioControlStatus = $audioControlStatus."
            )
            // Positions beyond the seat count are logged and dropped. For example, position 9 in
            // an eight-seat layout never reaches the list.
            val maxSize = seatListView?.seatViewList?.size ?: 0
            if (pos > maxSize) {
                Logger2.info(TAG, "数组越界：$pos")
                return
            }
            // The mic info is read again from the watch API instead of from liveStreamInfo, so the
            // media type comes from the API's current view of that position.
            watchApi?.getMicInfo(pos)?.let {
                seatListView?.seatViewList?.get(pos - 1)?.apply {
                    // Media type 0 counts as both video and audio, 2 as video only and 1 as audio
                    // only. For example, mediaType 1 gives hasVideoStream false and hasAudioStream
                    // true.
                    val hasVideoStream = it.mediaType == 0 || it.mediaType == 2
                    val hasAudioStream = it.mediaType == 0 || it.mediaType == 1
                    // Compares the current login uid with the user already stored on this seat
                    // view; this callback does not refresh the seat's user.
                    val mine = AuthApi.getUid() == userInfo?.uid
                    if (mine) {
                        handleSelfMicInfoChange(this, audioControlStatus, hasAudioStream)
                        // The bottom bar gets two values: whether audio is present, and whether
                        // audioControlStatus is 1, which handleSelfMicInfoChange treats as muted
                        // by the anchor.
                        componentManager.findLoadedComponent(IRoomBottomPanelComponent::class.java)
                            ?.updateBar(hasAudioStream, audioControlStatus == 1)
                    }
                    updateSeatStatus(hasVideoStream, hasAudioStream, audioControlStatus)
                }
            }
        }

        // Three cases per seat. A background status with blur enabled shows the blur layer. A
        // foreground status with video hides it. Any other status refreshes the seat's user,
        // stream state and bottom bar. The game manager and the revenue uid list are updated in
        // all three cases.
        override fun onMicInfoChange(pos: Int, micInfoV2: MicInfoV2) {
            val maxSize = seatListView?.seatViewList?.size ?: 0
            if (pos > maxSize) {
                Logger2.info(TAG, "数组越界：$pos $micInfoV2")
                return
            }

            // Lets switchLiveModeUi show its mode toast only after seat info has arrived at least
            // once.
            seatListView?.hasRefreshedMicSeatInfo = true

            seatListView?.seatViewList?.get(pos - 1)?.apply {
                // Converted before the branches, but only the last branch uses it.
                val userInfo = UserInfoConverter.convert(micInfoV2.getInfo()?.user)
                if (micInfoV2.getMicStatusV2() == MicStatusV2.SEAT_BACKGROUND && BlurUtils.isBlurEnabled()) {
                    Logger2.info(TAG, "visible blur bg SEAT_BACKGROUND")
                    visibleBlurBg(View.VISIBLE)
                } else if (micInfoV2.getMicStatusV2() == MicStatusV2.SEAT_FOREGROUND) {
                    // A foreground seat with audio-only media (type 1) keeps whatever blur state
                    // it had.
                    if (micInfoV2.getInfo().mediaType == 0 || micInfoV2.getInfo().mediaType == 2) {
                        Logger2.info(TAG, "gone blur bg SEAT_FOREGROUND")
                        visibleBlurBg(View.GONE)
                    }
                } else {
                    // Passes whether a mic-seat game is running; getMicSeatGameManager creates the
                    // manager here on first use.
                    updateData(userInfo, this@BlinddateLivingFragment, getMicSeatGameManager()?.isGamePlaying())
                    val hasVideoStream = micInfoV2.getInfo().mediaType == 0 || micInfoV2.getInfo().mediaType == 2
                    val hasAudioStream = micInfoV2.getInfo().mediaType == 0 || micInfoV2.getInfo().mediaType == 1
                    val audioControlStatus = micInfoV2.getInfo().audioControlStatus
                    val mine = AuthApi.getUid() == userInfo?.uid
                    if (mine) {
                        handleSelfMicInfoChange(this, audioControlStatus, hasAudioStream)
                    }
                    updateSeatStatus(hasVideoStream, hasAudioStream, audioControlStatus)

                    // Same condition as mine above, so the bottom bar reflects only the current
                    // user's own seat.
                    userInfo?.let {
                        if (it.uid == AuthApi.getUid()) {
                            componentManager.findLoadedComponent(IRoomBottomPanelComponent::class.java)
                                ?.updateBar(hasAudioStream, audioControlStatus == 1)
                        }
                    }
                }
                // Runs for every valid position, including the blur-only cases, so the game
                // manager sees background and foreground changes too.
                notifyMicInfoChange(pos, micInfoV2, this)
            }

            // Each seat change sends the full list of occupied seats' uids for score refresh.
            updateRevenueUids()
        }

        // The game manager is told first. LIVING opens the seat's video and any other status
        // closes it. eventCode is passed on as the mediaType argument of openVideo and closeVideo.
        override fun onMicLiveStatusChange(pos: Int, uid: Long, liveStatus: LiveStatus, eventCode: Int) {
            getMicSeatGameManager()?.onMicLiveStatusChange(pos, uid, liveStatus, eventCode)

            val mine = AuthApi.getUid() == uid
            when (liveStatus) {
                LiveStatus.LIVING -> openVideo(mine, pos, uid, eventCode)
                else -> closeVideo(mine, pos, uid, eventCode)
            }
        }
    }

    override fun getContextProxy(): IRoomContextProxy {
        return getRoomContextProxy()
    }

    /**
     * The shell rootView is returned at once, while the content layout, which holds seatListView
     * and the component containers, is inflated off the main thread. Until onInflateFinished runs,
     * the synthetic content views are not attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        context?.let { AsyncLayoutInflater(it) }?.inflate(R.layout.layout_blinddate_living_content,
            container, object : AsyncLayoutInflater.OnInflateFinishedListener {
                override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
                    // The fragment may be gone before background inflation finishes; in that case
                    // the view is dropped and no component is registered.
                    if (isFragmentDestroyed()) {
                        Logger2.info(TAG, "asyncLayoutInflater() fragment allReadyRemoved")
                        return
                    }
                    (rootView as ViewGroup).addView(view)
                    setupAfterInflate()
                }
            })
        return rootView
    }

    /**
     * Observers are set up before the components attach, so the first seat-type value rebuilds the
     * seat list while the components load.
     */
    private fun setupAfterInflate() {
        observeSeatTypeAndNetwork()
        attachAllComponents()
    }

    /**
     * Registers eight components, each bound to a container id in the content layout; the
     * superclass call then attaches them. Only after that are the up/down-link and bottom-panel
     * components looked up and handed this fragment; if the lookup yields null, the safe call
     * skips it.
     */
    override fun attachAllComponents() {
        componentMngr.registerComponent(
            RoomHeaderComponent(this, 0, viewId = R.id.header_view_container),
            RoomPublicScreenComponent(this, 0, viewId = R.id.public_screen_container),
            UpDownLinkComponent(this, 0, viewId = R.id.fl_up_mic_container),
            RoomBottomPanelComponent(this, 0, viewId = R.id.bottom_bar_container),
            RedEnvelopeComponent(this, 0, viewId = R.id.red_envelope_container),
            RoomActivityComponent(this, 0, viewId = R.id.room_activity_container),
            RemindComponent(this, 0, viewId = R.id.cl_message_remind_wrapper),
            QuickReplyComponent(this, 0, viewId = R.id.fl_quick_reply_container)
        )
        super.attachAllComponents()

        componentManager.findLoadedComponent(IUpDownLinkComponent::class.java)
            ?.setLivingMainView(this)

        componentManager.findLoadedComponent(IRoomBottomPanelComponent::class.java)
            ?.setLivingMainView(this)
    }

    /**
     * The pre-draw hook is set first so it catches the first draw. The event binding here is
     * paired with tv.athena.core.sly.Sly.unsubscribe(this) in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(TAG, "onCreate")
        // Registered before anything else, so the first frame after the view is created is caught.
        setupPreDraw()

        tv.athena.core.sly.Sly.subscribe(this)

        // Must come before observeKickOut and setupObservers, which read blinddateViewModel, link
        // and the APIs assigned here.
        initViewModelAndApis()
        observeKickOut()
        setupObservers()
        // Paired with unRegisterRtcEventListener in onDestroyView.
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(thunderListener)

        RoomManager.getInstance().setRoomMode(2)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the local camera preview when a capture stop was seen while the fragment was
        // paused.
        resumePreview()
    }

    private fun setupObservers() {
        // Asks the link service for the room data before the observers below begin to react.
        link?.queryRoomData()

        // The group type comes from a production or a test build constant, depending on the
        // environment. startLiveResult and onDestroyView compute it the same way, so subscribe and
        // unsubscribe use matching keys.
        val liveFrom: Long = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
        GroupSubscriber.subscribeGroupSimple(liveFrom, blinddateViewModel?.sid ?: 0L)

        activity?.intent?.apply {
            // An activity opened with this extra, key spelled as written, goes straight to the
            // apply flow with source "4".
            if (getBooleanExtra("live_room_requset_seat", false)) {
                showApplyDialog("4")
            }
        }

        activity?.intent?.apply {
            if (getBooleanExtra("show_beauty_prepare", false)) {
                // Delayed by 500 ms and checked again inside the runnable, since the fragment can
                // be removed or lose its activity during the wait.
                seatListView.postDelayed({
                    if (isAdded && activity != null) {
                        showBeautyPreview()
                    }
                }, 500)
            }
        }

        // Null values and cancelled invites are ignored. A user already applying for the mic
        // accepts the invite at once with no dialog; any other user gets the invite dialog.
        link?.getRecieveLinkInviteUnicastData()?.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            if (it.isCancelInvite || !isAdded) {
                Logger2.info(TAG, "收到主播取消邀请的广播")
                return@Observer
            }
            val isApplying = link?.getIsApplyingData()?.value ?: false
            if (isApplying) {
                link?.acceptInvite(activity, it, false)
                return@Observer
            }

            LinkRecieveInviteDialog().setInviteUnicast(it).show(this)
        })

        // This local value shadows the thunderListener field; it is the IThunderListener room API,
        // not the SDK event listener.
        val thunderListener = blinddateViewModel?.getApi(IThunderListener::class.java)
        // For each volume entry, the first seat whose user uid, as a string, equals the entry's
        // uid and whose volume is above zero is updated. The update passes whether that seat's mic
        // has audio (media type 0 or 1); break stops the search after the first match.
        thunderListener?.obseveVolume(this, Observer { audioVolumeInfo ->
            for (volumeInfo in audioVolumeInfo) {
                // Without a seat list, continue skips this entry and goes on to the next one.
                val seatViews = seatListView?.seatViewList ?: continue
                for (seatView in seatViews) {
                    if (seatView.userInfo?.uid.toString() == volumeInfo.uid && volumeInfo.volume > 0) {
                        val hasAudio = watchApi?.getMicInfo(seatView.index)?.mediaType == 0 ||
                            watchApi?.getMicInfo(seatView.index)?.mediaType == 1
                        seatView.updateVolumeStatus(hasAudio)
                        break
                    }
                }
            }
        })

        // for usercarddialog
        blinddateViewModel?.getApi(IUserCard::class.java)?.observeShowCardDialog(
            Observer observer@ {
                // The card is shown only while the fragment still has a context and an activity,
                // through the child fragment manager.
                if (it == null || context == null || activity == null) {
                    return@observer
                }
                val dialog = UserCardDialog.newInstance(it)
                dialog.showDialog(childFragmentManager)
            })
        blinddateViewModel?.getApi(ICommonBroadcast::class.java)?.observeXDSHChangeData(
            this,
            Observer xdsh@ {
                // A uid of 0 is ignored. Every seat showing the changed uid gets the new guardian
                // user, so duplicate seats of one user are all updated.
                if (it!!.uid == 0L) return@xdsh
                val seatViewList = seatListView?.seatViewList ?: return@xdsh
                val seatViews = seatViewList.filter { seatView -> seatView.userInfo?.uid == it!!.uid }

                for (seatView in seatViews) {
                    Logger2.info(TAG, "observeXDSHChangeData() uid: " + it!!.uid)
                    seatView.setGuardianUserInfo(it!!.guardianUser)
                }
            })
    }

    /**
     * Called once, from the first finished seat layout. Hat-game data arrives wrapped in
     * MicSeatGameData for position 0, emotion notices go straight to the game manager, and the
     * final fetch asks for the current game info of this sid.
     */
    private fun observeHatGame() {
        apiService(IRoomMicSeatGame::class.java)?.let { game ->
            game.observeHatGameDataChange(this, Observer { info ->
                val manager = getMicSeatGameManager()
                // getMicSeatGameManager initializes a manager only when it creates one; this check
                // also covers an existing manager that reports it is not initialized.
                if (manager != null && !manager.hasInitialized()) {
                    getMicSeatGameManager()?.init(this)
                }
                getMicSeatGameManager()?.onGameDataChange(
                    0,
                    MicSeatGameData().apply { setHatGameInfo(info) }
                )
            })
            game.observeMicSeatEmotionNotify(this, Observer {
                getMicSeatGameManager()?.onMicSeatEmotionNotify(it)
            })
            game.fetchMicSeatGameInfo(sid())
        }
    }

    private fun initViewModelAndApis() {
        // Uses requireActivity, so this throws if the fragment has no activity. All three SDK APIs
        // below come from the same ILiveMidPlatform entry of the view model.
        viewModelProvider = ViewModelProvider(requireActivity())
        blinddateViewModel = viewModelProvider?.get(BlinddateViewModel::class.java)
        broadcastApi =
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.let { it.broadcastApi }
        adminApi =
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.let { it.adminApi }
        watchApi = blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.let { it.watchApi }
        link = apiService(ILink::class.java)

        // The anchor path starts a live broadcast; every other path joins the channel as a viewer.
        // Only exceptions thrown synchronously by startLive land in the catch block; they are
        // shown and reported as code -99, and the activity finishes.
        if (arguments?.getBoolean("NEED_START_LIVE") == true) {
            try {
                startLive()
            } catch (e: Exception) {
                ToastUtil.show(String.format(ResourceUtil.getString(R.string.join_channel_failed_format), -99))
                tv.athena.core.axis.Axis.getService(IReportCode::class.java)?.reportReturnCode(
                    ReportCodeURI.JOIN_ROOM_ANCHOR,
                    "-99"
                )
                activity?.finish()
            }
        } else {
            joinRoom()
        }

        videoAreaApi =
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.let { it.videoAreaComponentApi }
    }

    /**
     * Stops while the fragment is detaching or being removed, has no activity, or its activity is
     * destroyed. Otherwise it sends the uids of the seat list's on-mic seats, with 0 for a seat
     * view without a user, for score refresh.
     */
    override fun updateOnMicUserRankData() {
        if (isDetached || isRemoving || activity == null) {
            Logger2.info(TAG, "context is destorying. ignore action.")
            return
        }

        if (activity?.isDestroyed == true) {
            Logger2.info(TAG, "context is destorying. ignore action.")
            return
        }

        val uids = seatListView.getOnMicUserSeatViews().map {
            it.userInfo?.uid ?: 0L
        }.toMutableList()
        blinddateViewModel?.getApi(IRevenue::class.java)
            ?.updateUserRoomReceiveScoreByUids(uids.toLongArray())
    }

    override fun isAdministor(): Boolean? {
        // Null when the view model is missing, so callers must treat null apart from false.
        return blinddateViewModel?.isAdmin
    }

    /**
     * Creates the lock dialog on first use and returns the cached one afterwards.
     */
    private fun getRoomLockDialog(): RoomLockToggleDialog {
        if (roomLockDialog == null) {
            roomLockDialog = RoomLockToggleDialog()
        }
        return roomLockDialog!!
    }

    /**
     * Opens the lock dialog for password entry. An empty entry dismisses it and finishes the
     * activity. A non-empty entry calls joinRoom again with that password; if the server rejects
     * it with code 2, handlePasswordResult shows the failure toast, and the dialog stays open
     * until a join succeeds.
     */
    override fun showEnterRoomPwdDialog() {
        getRoomLockDialog().let { rld ->
            rld.setMode(RoomLockToggleDialog.MODE_SET)
            rld.show(this)
            rld.setCallback { password ->
                if (TextUtils.isEmpty(password)) {
                    rld.dismiss()
                    activity?.finish()
                } else {
                    joinRoom(password)
                }
            }
        }
    }

    /**
     * Creates and initializes the manager once and returns the same instance afterwards.
     * onDestroyView also calls this method, so it creates a manager only to release it when none
     * existed before.
     */
    override fun getMicSeatGameManager(): IMicSeatGameManager? {
        if (micSeatGameManager == null) {
            micSeatGameManager = MicSeatGameManager()
            micSeatGameManager?.init(this)
        }
        return micSeatGameManager
    }

    /**
     * Works out the height of the public screen and activity area from the seat type. Three uses
     * the full screen height minus 475 dp. Eight uses screen height minus status bar minus 110 dp,
     * and any other type minus 135 dp. Example for Eight: height 2000 px, status bar 60 px and 110
     * dp = 330 px at density 3 give 2000 - 60 - 330 = 1610 px.
     */
    private fun updateSeatTypeUI(seatType: Int, bitmap: Bitmap?) {
        Logger2.info(TAG, "updateSeatTypeUI seatType$seatType")
        var marginStart = 0
        var sideMargin = 0
        when (seatType) {
            SeatListView.enum_SeatType_Three -> {
                marginStart = ScreenUtils.getScreenHeight()
                sideMargin = ScreenUtils.dipToPx(475)
            }
            SeatListView.enum_SeatType_Eight -> {
                marginStart = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(requireContext())
                sideMargin = ScreenUtils.dipToPx(110)
            }
            else -> {
                marginStart = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight(requireContext())
                sideMargin = ScreenUtils.dipToPx(135)
            }
        }
        // Despite the name, this value is applied as a height to both containers below.
        val publicScreenWrapperWidth = marginStart - sideMargin

        ViewLayoutUtil.setHeightValue(public_screen_container_wrapper,
            publicScreenWrapperWidth.toFloat()
        )

        ViewLayoutUtil.setHeightValue(
            ll_activity_and_mic_container,
            publicScreenWrapperWidth.toFloat()
        )

        // The seat list and its video layout both take the shared video-area size from ScreenUtils
        // before the seat type is applied.
        ViewSizeUtil.setSize(seatListView,
            ScreenUtils.videoAreaWidth,
            ScreenUtils.videoAreaHeight)

        ViewSizeUtil.setSize(seatListView.getVideoLayout(),
            ScreenUtils.videoAreaWidth,
            ScreenUtils.videoAreaHeight)

        // Old video surfaces are removed before the seat list builds views for the new seat type.
        seatListView.getVideoLayout()?.removeAllViews()

        seatListView.updateSeatType(seatType, object : IDataCallback<ArrayList<tv.athena.live.api.videoarea.VideoPositionWrapper>> {
            override fun onDataLoaded(data: ArrayList<tv.athena.live.api.videoarea.VideoPositionWrapper>) {
                // The new seats are empty: the seat users already known are told again.
                watchApi?.forceNotifyMicInfos()
                // The seat views are new after each type change, so click listeners are bound
                // again every time the layout loads.
                seatListView.seatViewList.forEach { it.onSeatClickListener = seatClickListener(it) }
                if (!hasObservedHatGame) {
                    hasObservedHatGame = true
                    observeHatGame()
                }
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
            }
        })
    }

    /**
     * A tap on the own seat opens the settings (anchor, guest or mic-connected user only); on
     * another user's seat a mic-connected user gets his card, anyone else the gift panel; on an
     * empty seat the apply dialog.
     */
    private fun seatClickListener(seatView: SeatView) = object : SeatView.OnSeatClickListener {
        override fun onSeatClick(userInfo: VelsanorUser.UserInfo?) {
            if (userInfo == null) {
                showApplyDialog("2", seatView.index)
            } else if (userInfo.uid == AuthApi.getUid()) {
                if (blinddateViewModel?.isAnchorOrGuest() == true || blinddateViewModel?.isMicConnected() == true) {
                    MoreSettingDialog().setMainView(this@BlinddateLivingFragment).show(context)
                }
            } else if (blinddateViewModel?.isMicConnected() == true) {
                // Uses the seat index of the clicked user, or -1 when no seat shows that uid.
                val number = seatListView.findSeatViewWithUid(userInfo.uid)?.index ?: -1
                blinddateViewModel?.getApi(IUserCard::class.java)?.setShowCardDialog(userInfo.uid, 1, true, number)
            } else {
                // Non-connected viewers tapping an occupied seat get the gift panel for that
                // seat's user.
                blinddateViewModel?.getApi(IRevenue::class.java)?.showGift(userInfo, isOnMicSeat = true)
            }
        }

        override fun onMicClick(userInfo: VelsanorUser.UserInfo?) {
        }

        override fun onFollowClick(userInfo: VelsanorUser.UserInfo?) = followSomeone(userInfo)

        override fun onClickGuard(userInfo: VelsanorUser.UserInfo?) {
            blinddateViewModel?.getApi(IRevenue::class.java)?.toGuardPageFromRoom(userInfo)
        }

        override fun onGiftClick(userInfo: VelsanorUser.UserInfo?) {
            // Opens gifting by seat index rather than by user.
            blinddateViewModel?.getApi(IRevenue::class.java)?.showGift(pos = seatView.index)
        }

        override fun onGiftRankClick(userInfo: VelsanorUser.UserInfo?) {
            // Role type falls back to "1" and the uid to 0 when either is missing.
            tv.athena.core.axis.Axis.getService(IRankUIService::class.java)
                ?.showAdmireRank(requireContext(), link?.getUserRoleTypeInRoom() ?: "1", userInfo?.uid ?: 0L)
        }
    }

    /**
     * Admins with source "2" who are not linking invite themselves to the given position and stop.
     * Other admin calls report the applicant count and open the applicant list for position 0 or
     * the one given. Non-admins act only when not linking: a pending application is not repeated,
     * eight-seat rooms without a shown preview go through the beauty preview first, and any other
     * case applies directly.
     */
    override fun showApplyDialog(from: String, applyPosition: Int?) {
        if (!isAdded || activity == null) {
            return
        }

        Logger2.info(TAG, "onCreate")
        if (blinddateViewModel?.isAdmin == true) {
            if (from == "2") {
                val isLinking = link?.getIsLinkingData()?.value ?: false
                if (!isLinking) {
                    link?.inviteToLink(AuthApi.getUid(), invitePosition = applyPosition)
                    return
                }
            }

            val applyCount = link?.getLinkRoomData()?.value?.allApplyCount ?: 0
            VideoStatReporter.reportShowApplyList(from, applyCount)

            LinkUserListDialog.newInstance(blinddateViewModel?.sid, applyPosition ?: 0)
                .show(context)
            return
        }

        val isLinking = link?.getIsLinkingData()?.value ?: false
        if (!isLinking) {
            // 普通用户等待同意-禁止重复请求
            val isApplying = link?.getIsApplyingData()?.value ?: false
            if (isApplying) {
                return
            }

            if (!BeautyPreviewFragment.isPreviewShown()) {
                val seatType = link?.getSeatTypeData()?.value
                if (seatType != null && seatType == SeatListView.enum_SeatType_Eight) {
                    VideoStatReporter.reportApplyWithPreview("4")

                    showBeautyPreview(applyPosition)
                    return
                }
            }

            applyLink(from, applyPosition)
        }
    }

    /**
     * Each seat-type emission rebuilds the seat layout. Network quality arrives as a map keyed by
     * uid; each seat showing a listed uid gets its weak-network flag, and the network toast
     * appears on every emission in which the current user's own entry is weak.
     */
    private fun observeSeatTypeAndNetwork() {
        link?.getSeatTypeData()?.observe(viewLifecycleOwner,
            Observer {
                updateSeatTypeUI(it, null)
            })

        blinddateViewModel?.getApi(IThunderListener::class.java)?.obseveNetworkQuality(
            this,
            Observer {
                it?.forEach { entry ->
                    seatListView?.seatViewList?.forEach { seatView ->
                        if (seatView != null && seatView.userInfo?.uid == entry.key) {
                            seatView.updateWeakNetWorkStatus(entry.value.isWeakNetwork())
                            if (seatView.userInfo?.uid == AuthApi.getUid()
                                && entry.value.isWeakNetwork()
                            ) {
                                ToastUtil.show(R.string.tips_network)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Builds the start parameters from the fragment arguments. Bundle.getInt returns 0 for a
     * missing key, so the Eight, 0 and 0 fallbacks apply only when arguments itself is null. A
     * null sid turns into the text "null" through toString.
     */
    private fun startLive() {
        Logger2.info(TAG, "startLive")

        broadcastApi?.startLive(
            StartLiveParams(
                arguments?.getString("ROOM_TITLE") ?: "",
                arguments?.getString("ROOM_COVERURL") ?: "",
                "",
                arguments?.getInt("SEAT_TYPE") ?: SeatListView.enum_SeatType_Eight,
                blinddateViewModel?.sid.toString(),
                mediaType = getSeatTypeFromArgs(arguments),
                callback = object : IDataCallback<Int> {
                    override fun onDataLoaded(data: Int) {
                        startLiveResult(data)
                    }

                    // A failure while the fragment is detached is only logged. Otherwise it shows
                    // the error code, reports it for the anchor join and finishes the activity.
                    override fun onDataNotAvailable(errCode: Int, desc: String) {
                        Logger2.info(
                            TAG,
                            "startLive errorCode: $errCode, $desc"
                        )
                        if (!isAdded) {
                            return
                        }
                        ToastUtil.show(
                            String.format(
                                ResourceUtil.getString(
                                    R.string.join_channel_failed_format
                                ), errCode
                            )
                        )
                        tv.athena.core.axis.Axis.getService(IReportCode::class.java)
                            ?.reportReturnCode(
                                ReportCodeURI.JOIN_ROOM_ANCHOR,
                                errCode.toString()
                            )
                        activity?.finish()
                    }
                },
                liveMode = arguments?.getInt("LIVE_MODE") ?: 0,
                channelType = arguments?.getInt("CHANNEL_TYPE") ?: 0
            )
        )
    }

    /**
     * The group is subscribed before the isAdded check, so it happens even after the fragment has
     * gone. The remaining steps need the fragment: mark the room as living, report "1000", load
     * room data for the SEAT_TYPE argument and post StartLiveEvent.
     */
    private fun startLiveResult(data: Int) {
        Logger2.info(TAG, "startLive result: $data")

        val liveFrom: Long = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
        GroupSubscriber.subscribeGroupSimple(liveFrom, blinddateViewModel?.sid ?: 0L)

        if (!isAdded) {
            return
        }

        RoomManager.getInstance().setLiving(true)

        //含义是：开播成功上报
        tv.athena.core.axis.Axis.getService(IReportCode::class.java)
            ?.reportReturnCode(ReportCodeURI.JOIN_ROOM_ANCHOR, "1000")
        // arguments!! throws if the fragment has no arguments; getInt with a default falls back to
        // Eight only for a missing key.
        link?.loadRoomData(arguments!!.getInt("SEAT_TYPE", SeatListView.enum_SeatType_Eight))

        tv.athena.core.sly.Sly.post(StartLiveEvent(sid(), true))
    }

    /**
     * Two, Eight, Sixteen and Five map to 0, and any other seat type maps to 1. For example, a
     * Three room gives 1. The result is sent as the live's mediaType. A missing SEAT_TYPE key reads as 0 and
     * is judged like any other value.
     */
    private fun getSeatTypeFromArgs(arguments: Bundle?): Int {
        val seatType = arguments?.getInt("SEAT_TYPE") ?: SeatListView.enum_SeatType_Eight
        return if (seatType == SeatListView.enum_SeatType_Two
            || seatType == SeatListView.enum_SeatType_Eight
            || seatType == SeatListView.enum_SeatType_Sixteen
            || seatType == SeatListView.enum_SeatType_Five) {
            0
        } else {
            1
        }
    }

    /**
     * An empty default password marks a first attempt, which decides whether a code-2 failure
     * opens the password dialog or shows an error. If the client is already in this sid, it
     * reloads room data for the current liveBzType (default 1), posts JoinRoomEvent and returns
     * without entering the channel again. With uid 0 it sends the user to login and finishes.
     */
    private fun joinRoom(password: String = "") {

        if (RoomManager.getInstance().isInRoom()
            && RoomManager.getInstance().getCurrentSid() == (blinddateViewModel?.sid ?: 0L)
        ) { // 已经在这个房间了
            joinedSameRoom = true

            link?.let {
                val liveBzType = watchApi?.getLiveRoomInfo()?.liveBzType ?: 1
                it.loadRoomData(liveBzType)
            }

            tv.athena.core.sly.Sly.post(JoinRoomEvent(blinddateViewModel?.sid ?: 0L, false, true))
            Logger2.info(TAG, "join same room. ignore.")
            return
        }

        Logger2.info(TAG, "joinRoom uid" + AuthApi.getUid() + " sid" + blinddateViewModel?.sid)
        if (AuthApi.getUid() == 0L && activity != null) {
            Logger2.info(TAG, "joinRoom when not login , go to login ")
            //去登录
            tv.athena.core.axis.Axis.getService(ILoginService::class.java)?.toLoginActivity(requireActivity())
            activity?.finish()
            return
        }
        // join channel
        tv.athena.core.axis.Axis.getService(IChannelService::class.java)?.entranceChannel(
            AuthApi.getUid(),
            tv.athena.core.axis.Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.nickName,
            blinddateViewModel?.sid ?: 0L,
            password,
            token = TokenUtils.getToken(),
            callback = object :
                IDataCallback<IChannelService.EnterChannelResult> {

                override fun onDataLoaded(data: IChannelService.EnterChannelResult) {
                    handleJoinResult(data)
                }

                // A detached fragment only logs. Code 2 goes to password handling. Code 110004
                // finishes without a toast, and any other code shows the invalid-room toast and
                // then finishes.
                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    Logger2.info(
                        TAG,
                        "joinRoom channle failed. errorCode = $errCode, desc = $desc"
                    )
                    if (!isAdded) {
                        Logger2.info(TAG, "not attached to a context.")
                        return
                    }
                    if (errCode == 2) {
                        handlePasswordResult(password)
                        return
                    }
                    if (errCode != 110004) {
                        ToastUtil.show(R.string.room_invalid)
                    }
                    activity?.finish()
                }
            })
    }

    /**
     * A positive expiry shows a dialog with the formatted date and no cancel button that can't be
     * dismissed by an outside touch; both listeners finish the activity. An expiry of zero or less
     * is logged and finishes at once.
     */
    private fun showBanDialog(expire: Long) {
        if (expire > 0) {
            val dateStr = SimpleDateFormat("MM月dd日 HH:mm").format(expire)
            CommonDialog.Builder()
                .content(String.format(getString(R.string.been_ban_tips), dateStr))
                .confirmText(getString(R.string.room_cap_gonggao_see))
                .hideCancel(true)
                .canceledOnTouchOutside(false)
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        activity?.finish()
                    }
                })
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        activity?.finish()
                    }
                })
                .build()
                .show(this)
        } else {
            Logger2.info(
                TAG,
                "attempt show kicked tips but timestamp is invalid. ts = $expire."
            )
            activity?.finish()
        }
    }

    /**
     * Null results are ignored. When the fragment is already destroyed, the channel is left again,
     * since nothing would show it.
     */
    private fun handleJoinResult(data: IChannelService.EnterChannelResult?) {
        data ?: return

        val code = data.code
        Logger2.info(
            TAG,
            "joinRoom code: " + data.resp
        )

        if (isFragmentDestroyed()) {
            Logger2.info(TAG, "joinRoom fragment is allReady removed")
            tv.athena.core.axis.Axis.getService(IBlinddate::class.java)?.quitFromChannel()
            return
        }

        // Join stats default to source "1" and position "0" when the intent lacks them, and to
        // liveBzType 1.
        val from: String = activity?.intent?.getStringExtra("FROM_ARG") ?: "1"
        val position: String = activity?.intent?.getStringExtra("POSITION_ARG") ?: "0"
        VideoStatReporter.reportJoinRoom(
            from,
            code,
            position,
            data.resp?.liveBzType ?: 1
        )
        when (code) {
            // On success the lock dialog closes, room data loads unless this is the anchor start
            // path, the room listeners are added, and JoinRoomEvent carries whether the channel
            // has a password.
            0 -> {
                dismissRoomLockDialog()

                Logger2.info(TAG, "arguments" + arguments)
                if (arguments?.getBoolean("NEED_START_LIVE") != true) {
                    link?.loadRoomData(data.resp?.liveBzType ?: 1)
                }
                addRoomInfoListener()

                tv.athena.core.sly.Sly.post(
                    JoinRoomEvent(sid(), watchApi?.getLiveRoomInfo()?.channelInfo?.hasRoomPassword ?: false, true))
                Logger2.info(
                    TAG,
                    "onJoinRoomEvent hasSendEvent " + sid()
                )
            }
            // Refusal reason "1" shows the kicked toast and finishes, "2" shows the ban dialog
            // with its expiry, and any other reason shows the invalid-room toast and finishes.
            1 -> {
                when (data.resp?.reason ?: "") {
                    "1" -> {
                        ToastUtil.show(R.string.kicked_by_master_tips)
                        activity?.finish()
                    }
                    "2" -> {
                        showBanDialog(data.resp?.kickOutExpireAt ?: 0L)
                    }
                    else -> {
                        ToastUtil.show(R.string.room_invalid)
                        activity?.finish()
                    }
                }
            }
            else -> {
                // Any other code only shows a toast; the activity stays open.
                ToastUtil.show("Enter failed：$code")
            }
        }

        // Success is reported as "1000"; every other code is reported as its own number.
        tv.athena.core.axis.Axis.getService(IReportCode::class.java)?.reportReturnCode(
            ReportCodeURI.JOIN_ROOM_AUDIENCE, if (code == 0) "1000" else code.toString()
        )
    }

    private fun dismissRoomLockDialog() {
        getRoomLockDialog().let {
            it.dismiss()
        }
    }

    /**
     * A non-empty password reaching this point shows the join-failed toast and stops. Only the
     * empty default password of a first joinRoom call opens the password dialog.
     */
    private fun handlePasswordResult(password: String) {
        // Nothing is shown once the fragment is destroyed, since the join callback can arrive
        // late.
        if (isFragmentDestroyed()) {
            Logger2.info(
                TAG,
                "attempt password procession, but fragment is destroyed, ignored."
            )
            return
        }

        if (!TextUtils.isEmpty(password)) {
            ToastUtil.show(String.format(ResourceUtil.getString(R.string.join_channel_failed_format), 2))
            return
        }

        showEnterRoomPwdDialog()
    }

    /**
     * Applies for the link and reports the source only from the permission check's success
     * callback; the failure callback does nothing.
     */
    override fun applyLink(applyFrom: String, position: Int?) {
        PermissionHelper.checkLivePermissions(this, object : IDataCallback<Boolean> {
            override fun onDataLoaded(data: Boolean) {
                link?.applyLink(position)
                VideoStatReporter.reportApplyLink(applyFrom)
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
            }
        })
    }

    /**
     * In this class it is called only from handleJoinResult on code 0, so the same-room branch of
     * joinRoom doesn't reach it. It fetches scores, reports the join, sets the heartbeat sid and
     * then registers the score, room-info, mic-stream and kick-out listeners in that order.
     */
    fun addRoomInfoListener() {
        Logger2.info(TAG, "addRoomInfoListener")

        blinddateViewModel?.getApi(IRevenue::class.java)?.fetchRoomReceiveScore()

        tv.athena.core.axis.Axis.getService(IPcuReport::class.java)?.onJoinChannelSuccessReport(
            blinddateViewModel?.sid ?: 0L)

        tv.athena.core.axis.Axis.getService(IUserService::class.java)?.apply {
            setUserHeartbeatSid(blinddateViewModel?.sid ?: 0L)
        }

        observeRoomReceiveScore()
        setRoomInfoListener()
        addOnlineStateListener()

        RoomManager.getInstance().addKickOutCallback(kickOutCallback)
    }

    /**
     * For each occupied seat, the score entry with the matching uid updates the seat's rank
     * display. This happens only when the game manager exists and no game is running, so scores
     * are not shown over a running game.
     */
    fun observeRoomReceiveScore() {
        blinddateViewModel?.getApi(IRevenue::class.java)?.observerUserReceiveScoreInfoList(
            this,
            Observer { scoreList ->
                seatListView?.seatViewList?.filter { it.userInfo != null }
                    ?.forEach { seatView ->
                        val manager = getMicSeatGameManager()
                        if (manager != null && !manager.isGamePlaying()) {
                            scoreList.find {
                                it.uid == seatView?.userInfo?.uid
                            }?.let { seatView.updateRankData(it) }
                        }
                    }
            })
    }

    /**
     * Installs three room-info handlers: channel info sets the received flag and updates the lock
     * and header, owner info sets the role, and live-mode changes update the seat UI.
     * onDestroyView replaces them with an empty listener.
     */
    private fun setRoomInfoListener() {
        watchApi?.setRoomInfoListener { listener ->
            listener.onChannelInfoChange {
                isRoomInfoReceived = true
                handleLockStatus(it.hasRoomPassword)
                // whenItLoaded lets the header update run even if the header component has not
                // finished loading yet.
                componentManager.whenItLoaded(IRoomHeaderComponent::class.java) { header -> header.updateChannelInfo(it.sid, it.title) }
            }
            listener.onOwUserInfoChange { handleUserRole(it) }
            listener.onLiveModeChange { switchLiveModeUi(it) }
        }
    }

    private fun handleLockStatus(isLock: Boolean) {
        componentManager.whenItLoaded(IRoomHeaderComponent::class.java) { it.updateLockStatus(isLock) }
        // The lock tip goes to the public screen only when the view model reports a change and the
        // room is now locked. The check runs before locked is written below.
        if (blinddateViewModel?.isLockStatusChanged(isLock).orFalse() && isLock) {
            apiService(IPublicScreen::class.java)?.sendDefaultBizSystemTipsOnLocal(
                getString(
                    R.string.lock_room_public_screen_tips
                )
            )
        }

        blinddateViewModel?.locked = isLock
    }

    /**
     * The current user is Owner when the owner's uid matches and Audience otherwise. The role is
     * set and the bottom panel refreshed only when the role actually changes; a null user is
     * ignored.
     */
    private fun handleUserRole(userInfo: LpfUser.UserInfo?) {
        userInfo?.let {
            val role = if (it.uid == AuthApi.getUid()) RoleType.Owner else RoleType.Audience
            if (role != blinddateViewModel?.getRole()) {
                blinddateViewModel?.setRole(role)
                componentManager.findLoadedComponent(IRoomBottomPanelComponent::class.java)
                    ?.run {
                        refreshPanel()
                    }
            }
        }
    }

    /**
     * Returns early for Eight and Three seat types and when the current user's seat is the host
     * seat. Non-owners whose seats have been refreshed get a toast for mode 0 or 1. Every call
     * that passes the checks stores the new mode in the view model, whether or not a toast was
     * shown.
     */
    private fun switchLiveModeUi(liveMode: Int) {
        Logger2.info(TAG, "switch to mode = $liveMode")
        val needChangeType =
            seatListView.seatType != SeatListView.enum_SeatType_Eight && seatListView.seatType != SeatListView.enum_SeatType_Three
        if (!needChangeType) {
            Logger2.info(
                TAG,
                "live mode change, but not for three type room."
            )
            return
        }
        //房主本人，无需弹toast提示
        val isMe = seatListView.findSeatViewWithUid(AuthApi.getUid())?.isHost.orFalse()
        if (isMe) {
            Logger2.info(
                "TAG_LIVING",
                "room host needn't to change media type wile live mode change."
            )
            return
        }
        // 非主播的才需要弹toast提示
        if (blinddateViewModel?.isOwner == false && seatListView?.hasRefreshedMicSeatInfo == true) {
            if (liveMode == 0) {
                ToastUtil.show("房间已切换为视频模式，打开摄像头见个面吧~")
            } else if (liveMode == 1) {
                ToastUtil.show("房间已切换为语音模式。")
            }
        }
        blinddateViewModel?.setLiveMode(liveMode)
    }

    /**
     * Sends the uids of every seat view with a user, with no lifecycle check.
     * updateOnMicUserRankData uses getOnMicUserSeatViews and guards the lifecycle instead.
     */
    fun updateRevenueUids() {
        seatListView?.seatViewList
            ?.filter { it.userInfo != null }
            ?.map {
                it?.userInfo?.uid ?: 0L
            }
            ?.let {
                blinddateViewModel?.getApi(IRevenue::class.java)
                    ?.updateUserRoomReceiveScoreByUids(it.toLongArray())
            }
    }

    private fun addOnlineStateListener() {
        // Paired with removeMicStreamCallback in onDestroyView.
        RoomManager.getInstance().addMicStreamCallback(micStreamCallback)
    }

    private fun notifyMicInfoChange(pos: Int, micInfoV2: MicInfoV2, seatView: SeatView) {
        micSeatGameManager?.onMicInfoChange(pos, micInfoV2, seatView)
    }

    /**
     * mediaType here is the eventCode from onMicLiveStatusChange. Positions above the seat count
     * are dropped. The own seat waits for permissions before it starts the preview and takes the
     * mic. A remote seat is subscribed unless the room is muted. Admins mark the uid as LINKING in
     * both cases.
     */
    private fun openVideo(isMySeat: Boolean, position: Int, remoteUid: Long, mediaType: Int) {
        var media = mediaType
        Logger2.info(
            TAG,
            "openVideo isMySeat$isMySeat position$position remoteUid$remoteUid mediaType$media"
        )
        val maxSize = seatListView?.seatViewList?.size ?: 0
        // 数组越界
        if (position > maxSize) {
            Logger2.info(TAG, "openVideo 位置数组越界")
            return
        }

        if (isMySeat) {
            PermissionHelper.checkLivePermissions(this, object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    // In a Two-seat room the owner always goes live with media 0; any other value
                    // is switched and sent to the link service before the mic is taken.
                    if (seatListView.seatType == SeatListView.enum_SeatType_Two) {
                        if (blinddateViewModel?.isOwner == true && media != 0) {
                            media = 0
                            Logger2.info(
                                TAG,
                                "change anchor type to $media"
                            )
                            apiService(ILink::class.java)?.changeLiveMediaType(
                                media
                            )
                        }
                    }

                    val seatView =
                        seatListView?.seatViewList?.get(position - 1)
                    seatView?.apply {
                        // 本人开始预览
                        if (seatView is VideoSeatView) {
                            // Old surfaces are removed so the local preview is the only view in
                            // the seat's video layout.
                            seatView.getVideoLayout()?.removeAllViews()
                            Logger2.info(
                                TAG,
                                "open video start preview."
                            )
                            startPreview(seatView.getVideoLayout())
                            broadcastApi?.setPreviewZOrderOnTop(true)
                        }
                        // The own seat is marked as rendered at once, without waiting for a
                        // FirstFrameRenderEvent.
                        updateFirstFrameRenderCallbacked(true)
                        Logger2.info(
                            TAG,
                            "user take mic."
                        )
                        link?.takeMic(true, media)
                        link?.synMicVolume(true)
                        if (position == 1) {
                            Logger2.info(
                                TAG,
                                "openVideo 主播开启预览"
                            )
                            // Counts other positions whose liveStatus isn't 0; entries with a null
                            // value also pass the filter. Example: position 1 live with positions
                            // 2 and 3 at status 0 leaves an empty map, so the shade layout is
                            // shown.
                            watchApi?.getMicInfos()?.let { micInfos ->
                                val 上麦混流信息MutableMap = micInfos.filter { entry ->
                                    entry.key != 1 && entry.value?.liveStatus != 0
                                }
                                if (上麦混流信息MutableMap.isEmpty()) {
                                    Logger2.info(
                                        TAG,
                                        "openVideo 主播位开启预览 且观众席位没人"
                                    )
                                    seatListView?.visibleVideoShadeLayout()
                                }
                            }
                        } else {
                            // A viewer who reaches a seat is no longer applying, which re-enables
                            // the apply flow in showApplyDialog.
                            link?.getIsApplyingData()?.value = false
                            Logger2.info(
                                TAG,
                                "openVideo 观众开启预览"
                            )
                        }
                    }
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {
                }
            })
        } else {
            // While RoomManager reports mute, remote seats are not subscribed.
            if (!RoomManager.getInstance().isMuted()) {
                Logger2.info(TAG, "openVideo 订阅观众")
                videoAreaApi?.addMultiVideo(
                    blinddateViewModel?.sid.toString(),
                    remoteUid.toString(),
                    position
                )
            } else {
                Logger2.info(TAG, "openVideo 静音时不订阅")
            }
        }

        // Runs for the own seat as well, where remoteUid is the user's own uid.
        if (blinddateViewModel?.isAdmin == true) {
            link?.updateLinkInviteStatus(
                remoteUid,
                LinkUserListAdapter.LinkInviteStatus.LINKING
            )
        }
    }

    /**
     * The own seat leaves the mic, stops the live stream, stops volume sync, clears its video
     * surface and resets the seat to no user. A remote seat is unsubscribed and its follow
     * observer removed. Admins then mark the uid as INVITE and query the member list again.
     */
    fun closeVideo(isMySeat: Boolean, position: Int, remoteUid: Long, mediaType: Int) {
        Logger2.info(
            TAG,
            "closeVideo isMySeat$isMySeat position$position remoteUid$remoteUid mediaType$mediaType"
        )
        val maxSize = seatListView?.seatViewList?.size ?: 0
        // 数组越界
        if (position > maxSize) {
            Logger2.info(TAG, "closeVideo 位置数组越界")
            return
        }
        if (isMySeat) {
            link?.takeMic(false, mediaType)
            broadcastApi?.stopLive(null, false, null)
            link?.synMicVolume(false)
            val seatView =
                seatListView?.seatViewList?.get(position - 1)
            seatView?.apply {
                // 本人停止预览
                if (this is VideoSeatView) {
                    this.getVideoLayout()?.removeAllViews()
                }
                updateData(null, this@BlinddateLivingFragment)
            }
            Logger2.info(TAG, "closeVideo 停止预览 position$position")
        } else {
            // 观众删除订阅
            videoAreaApi?.removeMultiVideo(
                blinddateViewModel?.sid.toString(),
                remoteUid.toString(),
                position
            )
            val seatView =
                seatListView?.seatViewList?.get(position - 1)
            if (seatView != null) {
                if (seatView is VideoSeatView) {
                    seatView.removeFollowObserve(remoteUid)
                }
            }
            Logger2.info(
                TAG,
                "closeVideo 取消订阅下麦的观众  position$position"
            )
        }
        if (blinddateViewModel?.isAdmin == true) {
            link?.updateLinkInviteStatus(
                remoteUid,
                LinkUserListAdapter.LinkInviteStatus.INVITE
            )
            link?.queryRoomMemberList()
        }
    }

    /**
     * A kick-out signal from the login service closes the link with no confirmation and finishes
     * the activity.
     */
    private fun observeKickOut() {
        tv.athena.core.axis.Axis.getService(ILoginService::class.java)?.observeKickOutLiveData(
            this,
            Observer {
                if (it == true) {
                    closeLink(false, true)
                }
            })
    }

    override fun backClick() {
        // The room is minimized in the view model before the activity finishes.
        blinddateViewModel?.minimizeLivingRoom()
        requireActivity().finish()
    }

    /**
     * Null flags count as false. An owner in channel type 0 ends the live, after a confirmation
     * when asked, through the TAG_END_OWNER fragment. A linking user leaves the mic, with an
     * optional confirmation, and finishes only when destroy is set. Everyone else reports and
     * finishes whatever the flags say.
     */
    override fun closeLink(needTwiceCheck: Boolean?, destroy: Boolean?) {
        Logger2.info(TAG, "closeLink $needTwiceCheck $destroy")
        if (activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            return
        }

        if (blinddateViewModel?.isOwner == true && watchApi?.getLiveRoomInfo()?.channelInfo?.channelType == 0) {
            Logger2.warn(TAG, "owner closeLink")
            if (needTwiceCheck == true) {
                CommonDialog.Builder()
                    .content(getString(if (watchApi?.getMicInfo(2)?.liveStatus == 0 && watchApi?.getMicInfo(3)?.liveStatus == 0) {
                        R.string.live_end_tips
                    } else {
                        R.string.live_end_tips2
                    }))
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            blinddateViewModel?.showFragment(BlinddateViewModel.FragmentBundle("TAG_END_OWNER"))
                        }
                    })
                    .build()
                    .show(activity)
                return
            }
            blinddateViewModel?.showFragment(BlinddateViewModel.FragmentBundle("TAG_END_OWNER"))
            return
        }

        val isLinking = link?.getIsLinkingData()?.value
        // 如果是连麦用户退出则下麦
        if (isLinking == true) {
            if (needTwiceCheck == true) {
                CommonDialog.Builder()
                    .content(getString(R.string.exitroom_1))
                    .confirmListener(object :
                        CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            link?.let {
                                it.closeLink(AuthApi.getUid(), destroy == true)
                            }
                            if (destroy == true) {
                                // The off-link report is sent only from the confirmed path, and
                                // only for non-owners.
                                if (blinddateViewModel?.isOwner == false) {
                                    VideoStatReporter.reportOffLink("3", "2", "1")
                                }

                                activity?.finish()
                            }
                        }
                    })
                    .build()
                    .show(activity)
            } else {
                link?.let {
                    it.closeLink(AuthApi.getUid(), destroy == true)
                }

                if (destroy == true) {
                    activity?.finish()
                }
            }
        } else {
            VideoStatReporter.reportOffLink("1", "3", "1")
            activity?.finish()
        }
    }

    /**
     * Follows the uid, or 0 when the user is null, and reports the target's role in the room.
     */
    override fun followSomeone(userInfo: VelsanorUser.UserInfo?) {
        tv.athena.core.axis.Axis.getService(IFollowService::class.java)?.let {
            it.follow(true, userInfo?.uid ?: 0L, requireContext(), blinddateViewModel?.sid)
        }

        VideoStatReporter.reportFollow(
            userInfo?.uid ?: 0L,
            link?.getTargetRoleTypeInRoom(userInfo?.uid ?: 0L))
    }

    override fun getLifecycleOwnerForView(): LifecycleOwner {
        return viewLifecycleOwner
    }

    override fun queryRoomNoticeData() {
        // The notice dialog reads and writes through the IRoomNotice API; it treats the user as
        // host only when the view model says owner, and as not host without a view model.
        RoomNoticeDialog().setCallback(object : RoomNoticeDialog.Callback {
            override fun setNotice(
                content: String,
                callback: IDataCallback<LpfChannel.SetNoticeResp>
            ) {
                blinddateViewModel?.getApi(IRoomNotice::class.java)?.setNotice(content, callback)
            }

            override fun getNotice(callback: IDataCallback<LpfChannel.GetNoticeResp>?) {
                blinddateViewModel?.getApi(IRoomNotice::class.java)?.getNotice(callback)
            }

            override fun isHost(): Boolean {
                return blinddateViewModel?.isOwner ?: false
            }
        }).show(context)
    }

    override fun attachedActivity(): BaseActivity {
        // The cast throws when the fragment has no activity or the activity is not a BaseActivity.
        return activity as BaseActivity
    }

    override fun attachedFragment(): Fragment? {
        return this
    }

    fun getRoomContextProxy(): IRoomContextProxy {
        return this
    }

    /**
     * Two lookup sources: IBaseApi types come from the view model, and IRoomServiceApi types from
     * RoomManager in apiService.
     */
    override fun <T : IBaseApi> getRoomApi(apiClass: Class<T>): T? {
        return blinddateViewModel?.getApi(apiClass)
    }

    override fun <T : IRoomServiceApi> apiService(apiClass: Class<T>): T? {
        return RoomManager.getInstance().getService(apiClass)
    }

    override fun getLivingMainView(): ILivingRoomMainView {
        return this
    }

    /**
     * Returns the 1-based seat index, or -1 when no seat shows that uid.
     */
    override fun getSeatPos(uid: Long): Int {
        val seatView = seatListView.findSeatViewWithUid(uid)
        return seatView?.index ?: -1
    }

    override fun getMySeatPos(): Int {
        val seatView =
            seatListView.findSeatViewWithUid(AuthApi.getUid())
        return seatView?.index ?: -1
    }

    override fun <T : IBaseApi> getRoomApiService(apiClass: Class<T>): T? {
        return blinddateViewModel?.getApi(apiClass)
    }

    override fun sid(): Long {
        // 0 stands for no sid when the view model is missing; the join, group and report calls all
        // pass the same fallback.
        return blinddateViewModel?.sid ?: 0L
    }

    override fun getFragment(): Fragment {
        return this
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T? {
        // Searches the shell root, which also holds the async content once it is added. The cast
        // is unchecked, so a wrong type fails where the caller uses the value.
        return rootView?.findViewById<View>(id) as T?
    }

    override fun getLayoutId(): Int {
        // The shell layout; the content layout is inflated separately in onCreateView.
        return R.layout.fragment_room_main_blinddate
    }

    override fun onDestroyView() {
        // Dialogs are dismissed before super.onDestroyView, while the fragment's activity and
        // managers are still in place.
        dismissDialogs()

        super.onDestroyView()
        Logger2.info(TAG, "onDestroyView")
        tv.athena.core.axis.Axis.getService(IPcuReport::class.java)?.leaveCurrentChannelReport()
        val liveFrom: Long = if (EnvSetting.getEnv() == Env.PRODUCT) BuildConfig.broadcast_group_type else BuildConfig.broadcast_group_type_test
        // Uses the same environment-based key as the subscribe calls.
        GroupSubscriber.unsubscribeGroup(liveFrom, blinddateViewModel?.sid ?: 0L)
        tv.athena.core.sly.Sly.unsubscribe(this)

        RoomManager.getInstance().removeMicStreamCallback(micStreamCallback)
        RoomManager.getInstance().removeKickOutCallback(kickOutCallback)
        // Replacing the listener with an empty one stops room-info updates from reaching this
        // destroyed view.
        watchApi?.setRoomInfoListener {
        }
        getMicSeatGameManager()?.release()
        blinddateViewModel?.setBlindDateActive(false)

        ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterRtcEventListener(
            thunderListener
        )
    }

    // The preview page is always opened for position 0.
    private fun showBeautyPreview(position: Int? = 0) {
        // Opens the preview only after permissions are granted and while the fragment is still
        // added.
        if (isAdded) {
            PermissionHelper.checkLivePermissions(this, object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    Logger2.info(
                        TAG,
                        "checkPermissionsAndShowBeautyPreview: $data"
                    )
                    if (data && isAdded) {
                        BeautyPreviewFragment().setInvite(null, 0).show(context!!)
                    }
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {
                }
            })
        }
    }

    /**
     * Posts the destroy event, then walks the activity's fragments and their direct children. Each
     * added bottom sheet or BaseDialog is dismissed with state loss allowed, so it works after
     * state saving. A child tagged PUNISH_NOTICES_DIALOG is kept; a top-level fragment with that
     * tag is not exempt. Deeper nesting is not searched.
     */
    private fun dismissDialogs() {
        activity?.let {
            tv.athena.core.sly.Sly.post(OnBlinddateLivingDestroyEvent())
            val fragmentManager: FragmentManager = it.supportFragmentManager
            val fragmentList = fragmentManager.fragments
            for (fragment in fragmentList) {
                if (!fragment.isAdded) {
                    continue
                }
                val childFragmentList = fragment.childFragmentManager.fragments
                for (childFragment in childFragmentList) {
                    if (!childFragment.isAdded) {
                        continue
                    }
                    if ("PUNISH_NOTICES_DIALOG" == childFragment.tag) {
                        continue
                    }
                    if (childFragment is BaseBottomSheetDialog) {
                        childFragment.dismissAllowingStateLoss()
                    } else if (childFragment is BaseDialog) {
                        childFragment.dismissAllowingStateLoss()
                    }
                }

                if (fragment is BaseBottomSheetDialog) {
                    fragment.dismissAllowingStateLoss()
                } else if (fragment is BaseDialog) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun setupPreDraw() {
        // The listener removes itself on the first pre-draw, so the show-time point is recorded
        // once, and only for non-owners. Returning true lets the draw go ahead.
        preDrawListener = ViewTreeObserver.OnPreDrawListener {
            removePreDraw()

            if (!blinddateViewModel?.isOwner.orFalse()) {
                TimeCatchUtil.catchPoint(TimeCatchType.RoomShowTime, "key1")
            }
            true
        }

        // If cl_root isn't in the view, no listener is added and no time is recorded.
        view?.findViewById<ConstraintLayout>(R.id.cl_root)?.run {
            viewTreeObserver?.addOnPreDrawListener(preDrawListener)
        }
    }

    private fun removePreDraw() {
        view?.findViewById<ConstraintLayout>(R.id.cl_root)?.run {
            viewTreeObserver?.removeOnPreDrawListener(preDrawListener)
        }
    }

    @MessageBinding
    fun onComboVisibleChange(comboVisibleEvent: ComboVisibleEvent) {
        comboVisible = comboVisibleEvent.visible
    }

    @MessageBinding
    fun onNetworkConnectEvent(networkEvent: NetworkConnectEvent) {
        Logger2.info(
            TAG,
            "networkConnect() state is: " + networkEvent.isConnected
        )

        if (networkEvent.isConnected) {
            blinddateViewModel?.refreshRoomInfo()
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.adminApi
                ?.getChannelRole(blinddateViewModel?.sid ?: 0L,
                    AuthApi.getUid())
        }

    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(appBackgroundForegroundEvent: AppBackgroundForegroundEvent) {
        Logger2.info(TAG, "onAppBackgroundForegroundEvent $appBackgroundForegroundEvent")
        if (appBackgroundForegroundEvent.isBackground == false) {
            observeRoomReceiveScore()
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.channelApi?.joinChatRoom(
                AuthApi.getUid(),
                blinddateViewModel?.sid ?: 0L,
                null
            )

            blinddateViewModel?.refreshRoomInfo()
            blinddateViewModel?.getApi(ILiveMidPlatform::class.java)?.adminApi
                ?.getChannelRole(blinddateViewModel?.sid ?: 0L,
                    AuthApi.getUid())
        }
    }

    /**
     * Acts only after a capture stop was recorded. The preview restarts on the user's own video
     * seat when their media type is 0 or 2, or when they own a Two-seat room. The flag is cleared
     * whether or not a restart happened.
     */
    private fun resumePreview() {
        if (pendingPreviewStop) {
            val currentLiveStatus =
                blinddateViewModel?.getMediaTypeForUid(AuthApi.getUid().toString())
            if (currentLiveStatus == 0 || currentLiveStatus == 2 ||
                (blinddateViewModel?.isOwner == true && seatListView?.seatType == SeatListView.enum_SeatType_Two)
            ) {
                val view =
                    seatListView.findSeatViewWithUid(AuthApi.getUid())
                if (view is VideoSeatView) {
                    broadcastApi?.stopVideoPreview()
                    startPreview(view.getVideoLayout())
                }
            }
            pendingPreviewStop = false
        }
    }

    private fun startPreview(frameLayout: FrameLayout?) {
        // The preview is bound to the given layout; a null layout is passed to the broadcast API
        // as it is.
        broadcastApi?.startPreview(frameLayout)
        frameLayout?.postDelayed({
        }, 100)
    }

    /**
     * Audience members record the second show-time point. The shade layout is hidden, and every
     * mic entry whose user is the event's uid marks its seat (position 1 if missing) as rendered.
     */
    @MessageBinding
    fun onFirstFrameRender(frameRenderEvent: FirstFrameRenderEvent) {
        if (blinddateViewModel?.getRole() == RoleType.Audience) {
            TimeCatchUtil.catchPoint(TimeCatchType.RoomShowTime, "key2")
        }
        seatListView?.goneVideoShadeLayout()
        watchApi?.getMicInfos()?.let { micInfos ->
            val userMap = micInfos.filter { entry ->
                entry.value?.user?.uid == frameRenderEvent.uid
            }

            for (entry in userMap) {
                val seatViewList = seatListView?.seatViewList ?: continue
                val position = entry.value?.positionInfo?.position ?: 1
                seatViewList.get(position - 1)?.updateFirstFrameRenderCallbacked(true)
            }
        }
    }

    /**
     * Audio control status 1 means muted by the anchor. When not muted and the mic has audio,
     * local audio is sent. Otherwise local audio stops, but only when the music service exists and
     * no music is playing. Example: status 1 with an open mic stops the stream unless music plays.
     */
    private fun handleSelfMicInfoChange(seatView: SeatView, audioControlStatus: Int, micOpen: Boolean) {
        val isMicBanByAnchor = audioControlStatus == 1

        Logger2.info(TAG, "handleSelfMicInfoChange pos = ${seatView.index}, isMicBanByAnchor = $isMicBanByAnchor, micOpen=$micOpen audioControlStatus = $audioControlStatus.")
        if (!isMicBanByAnchor && micOpen) { // 不被禁麦
            if (micOpen) {
                broadcastApi?.stopLocalAudioStream(false)
            }
        } else {
            // 音乐播放期间就不要关麦了
            val musicApi = tv.athena.core.axis.Axis.getService(IRoomMusicPlayApi::class.java)
            if (musicApi != null && !musicApi.isMusicPlaying()) {
                broadcastApi?.stopLocalAudioStream(true)
            }
        }
    }

    /**
     * Shows the hat-game status view while a game is running; this method never hides it.
     */
    override fun checkGameStatusView() {
        getMicSeatGameManager()?.let {
            if (it.isGamePlaying()) {
                mic_seat_hat_game_status_view.visibility = View.VISIBLE
            }
        }
    }

    override fun showRoomRankDialog() {

    }
}
