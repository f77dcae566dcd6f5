/*
 * Shows a transparent, bottom-anchored "more settings" sheet in a live room, whose entries (share,
 * banned list, camera, mic, room lock, hat game, leave link, music, turnover, revenue sharing) are
 * shown or hidden by room mode and the user's role. The host passes in collaborators through
 * setMainView, setBottomPanelComponent and setMicIndex before the view is created. initViews then
 * takes the activity-scoped BlinddateViewModel and the ILink api from RoomManager, and runs
 * updateSeatTypeUi either once (nine-seat mode) or on every seat-type emission. Click handlers act
 * through link, viewModel, mainView's game manager or bottomPanelComponent, and most of them
 * dismiss the sheet. onDismiss clears mainView and bottomPanelComponent, so a reused instance
 * needs them set again.
 */
package com.dorvarex.velsanor.video.living.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.blinddate.music.api.IMusicApi
import com.dorvarex.velsanor.components.roombottompanel.IRoomBottomPanelComponent
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.game.beans.MicSeatGameConfig
import com.dorvarex.velsanor.game.micseatgame.dialog.MicSeatGameSelectDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.share.api.ShareDataBean
import videochat.entrance.EntranceUrlBuilder
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.living.BannedListDialog
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.liveplatform.proto.nano.LpfLiveinfo

import org.json.JSONObject

import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.pref.CommonPref

import com.lorranex.renlera.R

/**
 * 直播间"更多"设置弹窗
 */
class MoreSettingDialog : BaseDialog(), MicSeatGameSelectDialog.Companion.OperateListener {
    /**
     * Created lazily by getOrCreateSelectDialog and kept, so onStartGame can dismiss the same
     * selector instance that was shown.
     */
    private var selectDialog: MicSeatGameSelectDialog? = null
    /**
     * Set by the host and used only by the room lock entry; cleared in onDismiss, so the lock
     * click does nothing after a dismiss unless it is set again.
     */
    private var bottomPanelComponent: IRoomBottomPanelComponent? = null
    /**
     * Assigned only in initViews, and only when mainView and the live room info are present; while
     * it is null, the share, camera, mute and leave clicks do nothing.
     */
    private var link: ILink? = null
    private var viewModel: BlinddateViewModel? = null
    private var mainView: ILivingRoomMainView? = null
    private var TAG = "MoreSettingDialog"
    /**
     * -1 means no seat index was given; the mute click checks the seat's audio control only when
     * an index was set through setMicIndex.
     */
    private var micIndex = -1

    /**
     * Room modes in which updateHatGameUi keeps the hat game entry hidden.
     */
    private val gameSeatTypes = arrayOf(SeatListView.initSeatTypeSingle(), SeatListView.initSeatTypeTwo())

    fun getLogTag(): String {
        return this.TAG
    }

    override fun getDialogTag(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        // The style has to be set here in onCreate, before the dialog is built, for the no-title
        // transparent theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lorranex.renlera.R.style.TransparentDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Makes the window background transparent, so only the inflated layout's own background is
        // drawn.
        this.dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        with(dialog!!) {
            setCanceledOnTouchOutside(true)
            window?.attributes?.windowAnimations = com.lorranex.renlera.R.style.DialogBottomAnimation
        }
        // Inflated with no parent, so the root's layout params are not applied; onStart sizes the
        // window instead.
        return inflater.inflate(com.lorranex.renlera.R.layout.dialog_more_setting, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        with(dialog) {
            if (this != null && window != null) {
                // Full width, content height, pinned to the bottom: this is what makes the dialog
                // behave as a bottom sheet.
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window!!.setGravity(Gravity.BOTTOM)
            }
        }
    }

    private fun initViews() {
        // Scoped to the activity, so this dialog shares its state (owner, mic connection, session
        // id) with the rest of the room.
        ViewModelProviders.of(requireActivity()).get(BlinddateViewModel::class.java).also { viewModel = it }
        // mainView must be set through setMainView before onViewCreated; otherwise nothing is
        // wired and link stays null.
        if (viewModel != null && mainView != null) {
            val model = mainView!!.getRoomApiService(ILiveMidPlatform::class.java)
            if (model != null && model.watchApi != null && model.watchApi!!.liveRoomInfo != null) {
                val liveMode = model.watchApi!!.liveRoomInfo!!.liveBzType

                // Nine-seat rooms get a single UI pass with the current mode and no seat-type
                // observation.
                if (liveMode == SeatListView.initSeatTypeNine()) {
                    link = RoomManager.getInstance().getApi(ILink::class.java)
                    updateSeatTypeUi(liveMode)
                } else {
                    val link = RoomManager.getInstance().getApi(ILink::class.java)
                    if (link != null) {
                        this.link = link
                        // Observed with this dialog as lifecycle owner, so each new seat type
                        // re-runs updateSeatTypeUi while the dialog is alive; exceptions are
                        // logged so they do not escape the observer.
                        this.link!!.getSeatTypeData()?.observe(this, Observer<Int> {
                            try {
                                updateSeatTypeUi(it)
                            } catch (e: Exception) {
                                Logger2.e(getLogTag(), "updateSettingUI$e")
                            }
                        })
                    }
                }
            }
        }

        // 分享按钮
        val rb = requireView().findViewById(com.lorranex.renlera.R.id.ll_share) as LinearLayout
        // Without a SHARE_DATA config, return@let leaves only the inner activity block: no share
        // dialog opens, but the sheet still dismisses and the click is still reported.
        rb.setClickListener {
            link?.let {
                activity?.let { activity ->
                    val data = AppConfigV2.getConfig(AppConfigKey.SHARE_DATA, ShareDataBean::class.java) ?: return@let
                    // The room owner's nickname fills the share_title format string; an empty
                    // string is used when any part of the chain is missing.
                    val received = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.owUser?.nickName
                            ?: ""
                    // Falls back to an empty ChannelLiveInfo, so the cover URL and title passed
                    // below come from that empty object when there is no room info.
                    val info = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo ?: LpfLiveinfo.ChannelLiveInfo()
                    // The description is picked from the multilaunage map by the configured
                    // defaultcountry key, and is empty if that key has no entry.
                    val linkDes = data.multilaunage[data.defaultcountry] ?: ""
                    // The entrance URL is built from the seat type (0 when unknown), the session
                    // id (0L when unknown), the cover and the title; formatEntranceValue gets the
                    // same seat type and session id, with false as its last argument.
                    Axis.getService(IBlinddate::class.java)?.showShareDialog(
                            activity,
                            EntranceUrlBuilder().buildActionUrl(data.sharelinkurl, it.getSeatTypeData()?.value
                                    ?: 0, viewModel?.sessionId ?: 0L, info.uploadCoverUrl, info.title),
                            linkDes,
                            info.uploadCoverUrl,
                            "",
                            0,
                            String.format(ResourceUtil.getString(com.lorranex.renlera.R.string.share_title), received),
                            EntranceUrlBuilder().formatEntranceValue(link?.getSeatTypeData()?.value
                                    ?: 0, viewModel?.sessionId ?: 0L, false))
                }
                dismiss()
                JoinRoomReporter.reportShareClick(link?.getUserRoleTypeInRoom() ?: "")
            }
        }

        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_banned)!!.run {
            this.setClickListener {
                JoinRoomReporter.reportBannedClick()
                // The banned list is shown from the host activity first, and then this sheet
                // closes.
                BannedListDialog.createInstance().show(activity)
                dismiss()
            }
        }

        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_camera)!!.run {
            this.setClickListener {

            viewModel?.run {
                // Blocks the camera toggle in rooms where isSeatTypeAllowed says only voice is
                // allowed.
                if (!isSeatTypeAllowed(this.getLiveMode())) {
                    ToastUtil.show("当前房间仅支持嘉宾语音模式哦~")
                    return@run
                }

                link?.let {
                    // The new state is predicted by negating the current one, and the icon is set
                    // before operateCamera runs; the report reads the camera state again after the
                    // operation.
                    val isCameraOpen = !it.getIsCameraOpen(AuthApi.uid)

                    requireView().findViewById<ImageView>(com.lorranex.renlera.R.id.iv_camera)!!
                            .setImageResource(if (isCameraOpen) com.lorranex.renlera.R.drawable.camera_on else com.lorranex.renlera.R.drawable.camera_off)
                    it.operateCamera(AuthApi.uid)
                    JoinRoomReporter.reportCameraClick(it.getIsCameraOpen(AuthApi.uid), it.getUserRoleTypeInRoom())
                }
            }

            }
        }

        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_mute)!!.run {
            this.setClickListener {

            link?.let {
                // A user on a seat (micIndex set) whose seat audio is controlled
                // (audioControlStatus 1) cannot toggle the mic and gets a toast instead.
                if (micIndex != -1 && hasMicAudioEnabled()) {
                    ToastUtil.show(com.lorranex.renlera.R.string.mic_owner_controlled)
                } else {
                    // As with the camera, the icon shows the negated current state before
                    // operateMic is called.
                    val isMicOpen = !it.getIsMicOpen(AuthApi.uid)
                    requireView().findViewById<ImageView>(com.lorranex.renlera.R.id.iv_mic)!!
                        .setImageResource(if (isMicOpen) com.lorranex.renlera.R.drawable.btn_mic_on else com.lorranex.renlera.R.drawable.btn_mic_off)
                    it.operateMic(AuthApi.uid)
                    JoinRoomReporter.reportMicClick()
                }
            }

            }
        }

        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_room_lock_toggle)!!.apply {
            this.setClickListener {
                val roomInfo = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo
                // Reads the password flag when clicked, not when the UI was built: locked rooms
                // open the unlock dialog and others open the setup dialog, and both paths dismiss.
                val hasPwd = roomInfo != null && roomInfo.hasRoomPassword
                if (hasPwd) {
                    bottomPanelComponent?.showUnlockRoomDialog()
                    dismiss()
                } else {
                    bottomPanelComponent?.showSetupRoomPwdDialog()
                    dismiss()
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.ll_mic_seat_hat_game)!!.run {

            /**
             * 帽子游戏
             */

            setOnClickListener{
                // While a game is running, a click ends it, unless settlement is in progress, in
                // which case it only shows a toast; with no game running, it opens the game
                // selector.
                if (mainView?.getMicSeatGameManager()?.isGamePlaying() == true) {
                    if (mainView?.getMicSeatGameManager()?.isGameEndCounting() == true) {
                        //游戏结算中
                        ToastUtil.show(R.string.room_game_is_dealing)
                        return@setOnClickListener
                    }
                    // The "new game" flag is stored under the key built from the format with 0,
                    // i.e. "mic_seat_game_new_for_0", and defaults to true when nothing is stored.
                    handleHatGameClick(true, CommonPref.instance()?.getBoolean(String.format("mic_seat_game_new_for_%d", 0), true))
                    return@setOnClickListener
                }

                handleHatGameClick(false, CommonPref.instance()?.getBoolean(String.format("mic_seat_game_new_for_%d", 0), true))
            }
        }

        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_leave)!!.run {
            setOnClickListener {
                link?.run {
                    // Acts only while the link LiveData reports linking; then it closes the
                    // current user's link, and dismissAllowingStateLoss avoids a crash if state
                    // was already saved.
                    if (getIsLinkingData().value == true) {
                        this.closeLink(AuthApi.uid)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        //点歌
        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_music)?.apply {
            this.setClickListener {
                (Axis.getService(IMusicApi::class.java))?.toMusic(requireActivity())
                // A tracking event is sent after the music page is opened and before the sheet
                // closes.
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0026", "")
                dismissAllowingStateLoss()
            }
        }

        //营收弹窗
        requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_turnover)?.apply {
            this.setClickListener {
                // The config string is parsed as JSON, and turnoverUrl defaults to empty;
                // updateSeatTypeUi shows this entry only when that URL is non-empty.
                val revenueDialog = JSONObject(AppConfigV2.getConfig(AppConfigKey.LIVEROOM_URLS_CONFIG))
                val turnoverUrl = revenueDialog.optString("turnoverUrl", "")
                Axis.getService(IWebViewService::class.java)?.openWebView(requireActivity(), turnoverUrl)
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0019")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * True only when the mic info for micIndex exists and its audioControlStatus is exactly 1; a
     * missing view model, watch api or mic info gives false.
     */
    private fun hasMicAudioEnabled(): Boolean {
        val watchApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi
        val micInfo = watchApi?.getMicInfo(micIndex)
        return micInfo != null && micInfo.audioControlStatus == 1
    }

    /**
     * In nine-seat mode only the banned entry is updated; every other mode recomputes all entries.
     * Both paths end by resizing whichever entries are visible.
     */
    private fun updateSeatTypeUi(liveMode: Int) {
        if (liveMode == SeatListView.initSeatTypeNine()) {
            // 封麦仅主播和嘉宾可见
            requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_banned)!!.visibility = if (viewModel?.isAnchorOrGuest() == true) {View.VISIBLE } else {View.GONE }
        } else {
            // The mic connection is read once as 0/1 and reused by the camera and music rules
            // below.
            var micConnect = if (viewModel?.isMicConnected() == true) {1 } else {0 }

            requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_banned)!!.visibility = if (viewModel?.isAnchorOrGuest() == true) {View.VISIBLE } else {View.GONE }

            //游戏
            updateHatGameUi(liveMode)

            //房间密码
            val roomPwdConfig = AppConfigV2.getConfig(AppConfigKey.MIC_SEAT_GAME_CONFIG, MicSeatGameConfig::class.java)
            // The room lock entry needs the roomPsw switch to be 1 and the user to be owner or
            // mic-connected; this code only ever makes it visible, never GONE.
            val roomPwdSwitch = roomPwdConfig?.roomPsw?.isOpen
            if (BooleanUtils.isTrue(viewModel?.isOwner) || BooleanUtils.isTrue(viewModel?.isMicConnected())) {
                if (liveMode != SeatListView.initSeatTypeNine() && roomPwdSwitch == 1) {
                    requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_room_lock_toggle)!!.visibility = View.VISIBLE
                    refreshRoomLockToggle()
                }
            }

            //营收分成模式
            val channelType = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo?.channelType ?: 0
            // The revenue sharing entry (owner only) and the leave-link rule apply only when
            // channelType is 2; in other rooms the leave entry keeps the visibility it already
            // had.
            if (channelType == 2) {
                if (viewModel?.isOwner == true) {
                    val revenueSharingMode = requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_revenue_sharing_mode)
                    revenueSharingMode!!.visibility = View.VISIBLE

                    revenueSharingMode!!.setOnClickListener { RevenueSharingModeDialog().show(context)}
                }

                //断开连麦
                requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_leave)!!.visibility = if (link?.getIsLinkingData()?.value == true && viewModel?.isAnchorOrGuest() == true) { View.VISIBLE } else { View.GONE }
            }

            // 摄像头 上麦或连麦中才可见
            if (arrayOf(SeatListView.initSeatTypeSingle(), SeatListView.initSeatTypeThree(), SeatListView.initSeatTypeSix()).contains(liveMode)) {
                requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_camera)!!.visibility = if (micConnect == 1 || link?.getIsLinkingData()?.value == true) { View.VISIBLE } else { View.GONE }
            } else {
                requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_camera)!!.visibility = View.GONE
            }
            // The icons reflect the current link state; the mic shows "on" only when it is open
            // and the seat is not audio-controlled.
            requireView().findViewById<ImageView>(com.lorranex.renlera.R.id.iv_camera)!!.setImageResource(if (link?.getIsCameraOpen(AuthApi.uid) == true) com.lorranex.renlera.R.drawable.camera_on else com.lorranex.renlera.R.drawable.camera_off)
            requireView().findViewById<ImageView>(com.lorranex.renlera.R.id.iv_mic)!!.setImageResource(if (link?.getIsMicOpen(AuthApi.uid) == true && !hasMicAudioEnabled()) com.lorranex.renlera.R.drawable.btn_mic_on else com.lorranex.renlera.R.drawable.btn_mic_off)

            //营收弹窗
            val revenueDialog  = JSONObject(AppConfigV2.getConfig(AppConfigKey.LIVEROOM_URLS_CONFIG))
            val turnoverUrl = revenueDialog.optString("turnoverUrl", "")

            requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_turnover)!!.visibility = if (viewModel?.isOwner == true && !TextUtils.isEmpty(turnoverUrl)) {View.VISIBLE } else {View.GONE}

            //点歌
            requireView().findViewById<LinearLayout>(com.lorranex.renlera.R.id.ll_music)!!.visibility = if (micConnect != 0) {View.VISIBLE } else {View.GONE }
        }

        // These are the eight entries that share the row width; the mute entry's visibility is
        // never changed in this class.
        val moreItemList: List<LinearLayout> = listOf(
                requireView().findViewById(com.lorranex.renlera.R.id.ll_leave),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_camera),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_mute),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_banned),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_room_lock_toggle),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_revenue_sharing_mode),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_turnover),
                requireView().findViewById(com.lorranex.renlera.R.id.ll_music))

        var visibleItems = moreItemList.filter { it.visibility == View.VISIBLE }
        // Integer division before the cast: 4 visible entries give 100/4 - 1 = 24, so 0.24; 3 give
        // 33 - 1 = 32, so 0.32.
        var weight = (100 / visibleItems.size - 1).toFloat() / 100

        for (item: LinearLayout in visibleItems) {
            ViewSizeUtil.setWeight(
                item, DensityUtils.dp2px(if (visibleItems.size > 5) 0.2F else weight).toFloat())
        }
    }

    /**
     * Chooses the lock icon and the "cancel private" text when the room has a password, and the
     * unlock icon with "private mode" otherwise.
     */
    private fun refreshRoomLockToggle() {
        val roomInfo = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi?.liveRoomInfo?.channelInfo
        val hasPwd = roomInfo != null && roomInfo.hasRoomPassword
        if (hasPwd) {
             requireView().findViewById<ImageView>(R.id.icon_room_lock_toggle)!!.setImageResource(R.drawable.blinddate_mic_seat_room_lock)
            requireView().findViewById<TextView>(R.id.tv_room_lock_toggle)!!.text = getString(R.string.cancel_private)
        } else {
            requireView().findViewById<ImageView>(R.id.icon_room_lock_toggle)!!.setImageResource(R.drawable.blinddate_mic_seat_room_unlock)
            requireView().findViewById<TextView>(R.id.tv_room_lock_toggle)!!.text = getString(R.string.private_mode)
        }
    }

    private fun handleHatGameClick(isPlaying:Boolean, isFirstGame: Boolean?) {
        if (isPlaying) {
            // Dismisses only when endGame reports success through its callback; on failure the
            // sheet stays open.
            mainView?.getMicSeatGameManager()?.endGame {
                if (it) {
                    dismiss()
                }
            }
        } else {
            if (isFirstGame == true) {
                // Opening the selector for the first time clears the "new" flag, so
                // updateHatGameUi hides the new tag from then on.
                CommonPref.instance()?.putBoolean(String.format("mic_seat_game_new_for_%d", 0), false)
            }
            getOrCreateSelectDialog().show(context)
        }
    }

    private fun getOrCreateSelectDialog() : MicSeatGameSelectDialog {
        selectDialog = selectDialog ?: MicSeatGameSelectDialog()
        // The listener is attached again on every call, so onStartGame on this instance receives
        // the selection.
        return selectDialog!!.also { it.setOperateListener(this) }
    }

    private fun updateHatGameUi(mode: Int) {
        // The game container is visible only outside gameSeatTypes modes and only for
        // mic-connected users; its text shows settlement, end or start depending on the manager's
        // state.
        if (!gameSeatTypes.contains(mode) && viewModel?.isMicConnected() == true) {
            with(requireView().findViewById<ConstraintLayout>(R.id.room_game_container)!!) {
                visibility = View.VISIBLE
            }
            val isFirstGame = CommonPref.instance()?.getBoolean(String.format("mic_seat_game_new_for_%d", 0), true)
            if (isFirstGame == true) {
                requireView().findViewById<TextView>(R.id.new_game_tag)!!.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.new_game_tag)!!.visibility = View.GONE
            }
            val manager = mainView?.getMicSeatGameManager()
            if (manager != null && manager.isGamePlaying()) {
                with(requireView().findViewById<TextView>(R.id.hat_game_text)!!) {
                    if (manager.isGameEndCounting()) {
                        text = ResourceUtil.getString(R.string.room_game_is_dealing)
                    } else {
                        text = ResourceUtil.getString(R.string.room_hat_game_end)
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.hat_game_text)!!.text = ResourceUtil.getString(R.string.room_hat_game_start)
            }
            // Returns early so the else branch that hides the container is skipped.
            return
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.room_game_container)!!.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops the host references on dismiss; setMainView and setBottomPanelComponent must be
        // called again before this instance is shown again.
        mainView = null
        bottomPanelComponent = null
    }

    public fun setBottomPanelComponent(bottomPanelComponent: IRoomBottomPanelComponent) {
        this.bottomPanelComponent = bottomPanelComponent
    }

    /**
     * Returns this so the host can chain the setup calls before show.
     */
    fun setMainView(view: ILivingRoomMainView?): MoreSettingDialog {
        mainView = view
        return this
    }

    private fun isSeatTypeAllowed(liveMode: Int): Boolean {
        // Mode 0 and mic-connected users are always allowed; otherwise the link's seat type must
        // be single, and an unknown seat type counts as single.
        if (liveMode == 0 ||
                viewModel?.isMicConnected() == true) {
            return true
        }

        return (link?.getSeatTypeData()?.value ?: SeatListView.initSeatTypeSingle()) == SeatListView.initSeatTypeSingle()
    }

    fun setMicIndex(index: Int) {
        micIndex = index
    }

    override fun onStartGame(gameType: Int) {
        // On a successful start it reports the event, then closes both this sheet and the selector
        // dialog; on failure both stay open.
        mainView?.getMicSeatGameManager()?.startGame(gameType) {
            // 开始游戏上报
            if (it) {
                (Axis.getService(IWellato::class.java))?.sendEvent("20705", "0001")
                dismiss()
                getOrCreateSelectDialog().dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
