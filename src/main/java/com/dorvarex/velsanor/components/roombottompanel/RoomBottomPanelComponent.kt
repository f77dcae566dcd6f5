package com.dorvarex.velsanor.components.roombottompanel

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.beautypreview.BeautyPreviewFragment
import com.dorvarex.velsanor.blinddate.music.api.IRoomMusicPlayApi
import com.dorvarex.velsanor.chatinput.ui.ChatInputBottomBar
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.components.AbsRoomComponent
import com.dorvarex.velsanor.components.contracts.IRoomContextProxy
import com.dorvarex.velsanor.components.updownlink.IUpDownLinkComponent
import com.dorvarex.velsanor.config.QuickOrCdGiftConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ImageLoader
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.RtlUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isStickerEnabled
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentHelper
import com.dorvarex.velsanor.lifecyclecomponent.contracts.IComponentManager
import com.dorvarex.velsanor.revenui.FreeCdGiftView
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.revenui.QuickGiftView
import com.dorvarex.velsanor.utils.FreeCdGiftUtil
import com.dorvarex.velsanor.video.JoinRoomReporter
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import com.dorvarex.velsanor.video.living.dialog.MoreSettingDialog
import com.dorvarex.velsanor.video.living.dialog.RoomLockToggleDialog
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import beauty.BeautyFile
import beauty.DefaultBeautySelector
import com.dorvarex.velsanor.videobeauty.sticker.StickerPref
import com.lorranex.renlera.R
import com.opensource.svgaplayer.SVGAImageView
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils
import com.dorvarex.velsanor.framework.widget.onClick

class RoomBottomPanelComponent(
        helper: IComponentHelper<IRoomContextProxy>,
        priority: Int = 0,
        isInitOnRegistry: Boolean = true,
        viewId: Int
) : AbsRoomComponent(helper, priority, isInitOnRegistry, viewId),
        IRoomBottomPanelComponent {

    /**
     * 表示当前是否显示指的是连线主体
     */
    private var linking = false
    private var micOpen = false
    private var micBanned = false
    private var roomType = 0

    private val enterFlag = "HAS_ENTER"

    private var emojiButton: ImageView? = null
    private var quickGiftButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var messageText: TextView? = null
    private var muteButton: ImageView? = null
    private var micButton: ImageView? = null
    private var applyListLayout: RelativeLayout? = null
    private var applyNumText: TextView? = null
    private var msgLayout: RelativeLayout? = null
    private var giftAnimView: SVGAImageView? = null
    private var inputBar: ChatInputBottomBar? = null
    private var quickGiftTopView: QuickGiftView? = null
    private var freeCdGiftView: FreeCdGiftView? = null
    private var livingMainView: ILivingRoomMainView? = null
    private var multiSeatsView: View? = null
    private var blindDateView: View? = null
    private var currentView: View? = null
    override fun getContentViewId(): Int = R.layout.more_live_room_room_bottom_panel

    override fun getLogTag(): String = "RoomBottomPanelComponent"

    private var linkObserved = false

    private var viewModel: RoomBottomViewModel? = null

    /**
     * Bus subscription starts once room data is ready and is dropped in onDestroy.
     */
    override fun onRoomDataReady() {
        Sly.subscribe(this)
    }

    override fun onRoomViewCreated() {
        inflateViews()
        // The ViewModel is scoped to the attached fragment, which must exist at this point; the !!
        // throws otherwise.
        viewModel = contextProxy.attachedFragment()!!.run {
            ViewModelProviders.of(this)[RoomBottomViewModel::class.java]
        }
        dispatchComponentLoaded(IRoomBottomPanelComponent::class.java)
    }

    override fun setLivingMainView(livingMainView: ILivingRoomMainView) {
        this.livingMainView = livingMainView
    }

    override fun refreshPanel() {
        helper.apiService(ILink::class.java)?.getSeatTypeData()?.value?.let { inflateRealView(it) }
    }


    private fun inflateViews() {
        helper.apiService(ILink::class.java)
                ?.getSeatTypeData()?.observe(this, androidx.lifecycle.Observer {
                    it?.let { inflateRealView(it) }
                })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Sly.unsubscribe(this)
    }


    /**
     * Runs on every seatTypeData emission. A ViewStub can be inflated only once and then leaves
     * the hierarchy, so each inflated view is cached and only toggled afterwards. Audio rooms
     * reuse the multi-seat layout with the emoji button hidden. An unknown type keeps the previous
     * currentView and rebinds it.
     */
    private fun inflateRealView(type: Int) {
        Logger2.info(getLogTag(), "inflateRealView,roomType:$type")
        if (type == SeatListView.initSeatTypeBlindDate() || type == SeatListView.initSeatTypeSingle()) {
            if (blindDateView == null) {
                blindDateView = getContentView()?.run {
                    val stub = findViewById<ViewStub>(R.id.stub_blindate)
                    if (stub != null && this != null) stub.inflate() else null
                }
            }
            blindDateView?.visibility = View.VISIBLE
            multiSeatsView?.visibility = View.GONE
            currentView = blindDateView
        } else if (type == SeatListView.initSeatTypeThree() || type == SeatListView.initSeatTypeSix()) {
            if (multiSeatsView == null) {
                multiSeatsView = getContentView()?.run {
                    val stub = findViewById<ViewStub>(R.id.stub_multiseats)
                    if (stub != null && this != null) stub.inflate() else null
                }
            }
            multiSeatsView?.visibility = View.VISIBLE
            blindDateView?.visibility = View.GONE
            currentView = multiSeatsView
        } else if (type == SeatListView.initSeatTypeAudio()) {
            if (multiSeatsView == null) {
                multiSeatsView = getContentView()?.run {
                    val stub = findViewById<ViewStub>(R.id.stub_multiseats)
                    if (stub != null && this != null) stub.inflate() else null
                }
            }
            multiSeatsView?.visibility = View.VISIBLE
            blindDateView?.visibility = View.GONE
            currentView = multiSeatsView
        }
        currentView?.run {
            inputBar = findViewById(R.id.input_button)
            moreButton = findViewById(R.id.bottom_more)
            emojiButton = findViewById(R.id.bottom_emojj)
            quickGiftButton = findViewById(R.id.bottom_quick_gift)
            msgLayout = findViewById(R.id.bottom_msg)
            applyListLayout = findViewById(R.id.bottom_apply_list)
            applyNumText = findViewById(R.id.tv_apply_num)
            muteButton = findViewById(R.id.bottom_mute)
            messageText = findViewById(R.id.tv_message)
            micButton = findViewById(R.id.bottom_mic)
            freeCdGiftView = findViewById(R.id.bottom_cd_gift)
            giftAnimView = findViewById(R.id.rpv_gift)
            quickGiftTopView = findViewById(R.id.bottom_quick_gift_top)
            emojiButton?.visibility =
                    if (type == SeatListView.initSeatTypeAudio()) View.GONE else View.VISIBLE
            initView()
            applyNumText?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            // Called on every seat-type change. This flag keeps the LiveData observers and the
            // gift config query from being registered more than once. The view lookups and tap
            // handlers above are rebound every time.
            if (!linkObserved) {
                helper.apiService(ILink::class.java)?.run {
                    this.getIsLinkingData()?.observe(this@RoomBottomPanelComponent, Observer {
                        it ?: return@Observer
                        Logger2.info(getLogTag(), "tackMic success")
                        linking = it
                        updateBar()
                    })
                    this.getIsApplyingData()?.observe(this@RoomBottomPanelComponent, Observer { updateBar() })
                    this.getLinkRoomData()?.observe(this@RoomBottomPanelComponent, Observer { updateBar() })
                }
                queryBottomBarGift()
                helper.getRoomApi(ILiveMidPlatform::class.java)?.adminApi?.getSelfChannelRole()?.observe(this@RoomBottomPanelComponent, Observer { updateBar() })
                Axis.getService(IIMChatService::class.java)?.getUnreadSessionCount()?.observe(this@RoomBottomPanelComponent, Observer {
                    // The unread session count is stored in roomType and sent with the 30901
                    // events. Counts above 99 are shown as "99+", and zero hides the badge.
                    roomType = it
                    Axis.getService(IWellato::class.java)?.sendEvent("30901", "0001", roomType.toString())
                    if (it > 0) {
                        messageText?.visibility = View.VISIBLE
                        messageText?.text = if (it > 99) "99+" else "$it"
                    } else {
                        messageText?.visibility = View.GONE
                    }
                })
                linkObserved = true
            }
            initStickerSelector()
            playVideoChatIcon()
        }
    }

    /**
     * The config is read on the IO dispatcher and the views are touched on the main thread.
     * Without a config neither gift entry is set up.
     */
    private fun queryBottomBarGift() {
        lifecycleScope.launch(Dispatchers.IO) {
            val bottomBarGiftConfig =
                    AppConfigV2.getConfig(
                            AppConfigKey.QUICK_AND_CD_GIFT_CONFIG,
                            QuickOrCdGiftConfig::class.java
                    )
            withContext(Dispatchers.Main) {
                bottomBarGiftConfig?.run {
                    // 18: quick gift, 19: free cooldown gift
                    if (bottomBarGiftType == 18) {
                        initQuickGift()
                    } else if (bottomBarGiftType == 19) {
                        // The countdown length is set before the free gift is queried and observed.
                        FreeCdGiftUtil.setAllCount2(this.cdGiftIntervalTime)
                        initFreeCdGift()
                    }
                }
            }
        }
    }

    private fun initFreeCdGift() {
        helper.getRoomApi(IRevenue::class.java)?.queryFreeCdGifts()
        helper.getRoomApi(IRevenue::class.java)?.observeFreeCdGift(this) {
            it?.run { showFreeCdGift2(it) }
        }
    }

    private fun showFreeCdGift2(giftInfo: GiftInfo) {
        helper.getRoomApi(ILiveMidPlatform::class.java)?.componentContext?.commonViewModel?.observeSid(
                this,
                Observer {
                    Log.i(getLogTag(), "showFreeCdGift() sid: $it")
                    // Only a hidden view is filled. Later sid emissions leave an already shown
                    // gift untouched.
                    if (freeCdGiftView?.visibility == View.GONE) {
                        freeCdGiftView?.visibility = View.VISIBLE
                        freeCdGiftView?.inflateView(giftInfo, it, this)
                    }
                })
    }

    private fun initQuickGift() {
        helper.getRoomApi(IRevenue::class.java)?.queryQuickGifts()
        helper.getRoomApi(IRevenue::class.java)?.observeQuickGift(this) {
            it?.run { showQuickGift(it) }
        }
    }

    private fun showQuickGift(giftInfo: GiftInfo?) {
        Logger2.info(getLogTag(), "showQuickGift")
        // The icon URL is urlPrefix followed by staticIcon. A null URL falls back to the default
        // gift background.
        val url = if (giftInfo != null) "${giftInfo.urlPrefix}${giftInfo.staticIcon}" else null
        GlideUtils.loadImage(quickGiftButton, url, R.drawable.bottom_bar_gift_bg)
        quickGiftButton?.visibility = View.VISIBLE
        helper.getRoomApi(IRevenue::class.java)?.stayStart()
    }


    private fun initView() {
        //default state
        updateBar()
        refreshMuteIcon()
        //展示更多
        moreButton?.run {
            onClick {
                MoreSettingDialog()
                        .run {
                            setMainView(contextProxy.getLivingMainView())
                            setBottomPanelComponent(this@RoomBottomPanelComponent)
                            setMicIndex(helper.contextProxy.getMySeatPos())
                            show(contextProxy.context)
                        }
                Axis.getService(IWellato::class.java)?.sendEvent("21602", "0003")
            }
        }

        quickGiftButton?.run {
            onClick {
                helper.getRoomApi(IRevenue::class.java)?.clickQuickGift()
            }
        }

        msgLayout?.run {
            onClick {
                Axis.getService(IIMChatService::class.java)?.showSessionDialog(contextProxy.context!!)
                Axis.getService(IWellato::class.java)?.sendEvent("30901", "0002", roomType.toString())
            }
        }

        muteButton?.run {
            onClick {
                RoomManager.getInstance().run {
                    // The mute state is toggled before it is read back, so both the icon and the
                    // reported flag reflect the new state. The last event field is 1 for a mic
                    // attendee, 2 while linking, and 3 otherwise.
                    setMuted(!isMuted())
                    helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopAllRemoteAudioStreams(isMuted())
                    refreshMuteIcon()
                    Axis.getService(IWellato::class.java)?.sendEvent(
                            "20701", "0027",
                            if (isMuted()) "1" else "2",
                            if (isMicAttendee()) {
                                "1"
                            } else {
                                if (helper?.apiService(ILink::class.java)?.getIsLinkingData()?.value == true) "2" else "3"
                            }
                    )
                }
            }
        }

        applyListLayout?.run {
            // click is consumed without further action
            onClick {
            }
        }

        micButton?.onClick {
            val link = helper?.apiService(ILink::class.java) ?: return@onClick
            // A banned mic is checked first, so a banned user never changes the media type and no
            // report is sent.
            if (micBanned) {
                ToastUtil.showToast(R.string.more_live_room_has_ban_user_mic)
                return@onClick
            }
            // The icon is flipped from the current micOpen before the link call returns. micOpen
            // itself changes only through updateBar.
            micButton?.setImageResource(if (micOpen) R.drawable.bottom_bar_mic_selector_off else R.drawable.bottom_bar_mic_selector_on)
            val enableVideo = link.getIsCameraOpen(AuthApi.getMyUid())
            // Media type code sent to the link: mic open with camera gives 2, mic open without
            // camera gives 3, mic closed with camera gives 0, mic closed without camera gives 1.
            // The callback's result of 2 takes no action below.
            link.changeLiveMediaTypeAlone(
                    when {
                        micOpen -> if (enableVideo) 2 else 3
                        else -> if (enableVideo) 0 else 1
                    }) {
                when {
                    it == 3 -> {
                        // When music is playing, the local audio stream stays on with audio source
                        // 1, so the music keeps being sent while the mic is off. Otherwise the
                        // stream stops and the mic volume sync is turned off.
                        if (Axis.getService(IRoomMusicPlayApi::class.java)?.isMusicPlaying() == true) {
                            helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.setAudioSourceType(1)
                            helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopLocalAudioStream(false)
                        } else {
                            helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopLocalAudioStream(true)
                            link.synMicVolume(false)
                        }

                    }
                    it == 1 || it == 0 -> {
                        helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.setAudioSourceType(2)
                        helper.getRoomApi(ILiveMidPlatform::class.java)?.broadcastApi?.stopLocalAudioStream(false)
                        link.synMicVolume(true)
                    }
                }
            }
            ToastUtil.showToast(R.string.more_live_room_mic_close)
            JoinRoomReporter.LinkClickTracker.reportMicSwitch()
        }
        emojiButton?.onClick {
            showMoreEmoji()
        }
        // Showing or hiding the quick gift changes its width, so the input bar's end anchor is
        // recomputed.
        quickGiftTopView?.setViewListener(object : QuickGiftView.ViewListener {
            override fun onShow(width: Int) {
                changeInputEndToStart(width)
            }

            override fun onHide(width: Int) {
                changeInputEndToStart(width)
            }
        })
        freeCdGiftView?.setListener(object : FreeCdGiftView.ViewListener {
            override fun sendGift() {
                helper.getRoomApi(IRevenue::class.java)?.sendFreeCdGift()
            }
        })
        giftAnimView?.onClick {
            helper.getRoomApi(IRevenue::class.java)?.showGift()
        }
    }

    private fun showMoreEmoji() {
        CommonBottomDialog.Builder(contextProxy.context!!)
                .addItem(
                        ResourceUtil.getString(R.string.shortvideo_filter),
                        ButtonItem.OnClickListener {
                            Axis.getService(IVideoBeautyService::class.java)?.getBeautyApi()
                                    ?.showBeautyFragment(contextProxy.context!!)
                        })
                .addItem(
                        ResourceUtil.getString(R.string.velsanor_more_bottom_sticker),
                        ButtonItem.OnClickListener {
                            if (isStickerEnabled()) {
                                Logger2.info(getLogTag(), "showStickerFragment")
                                Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()
                                        ?.showStickerFragment(contextProxy.context!!)
                                BeautyPreviewFragment.markPreviewShown()
                            } else {
                                ToastUtil.showToast(R.string.more_bottom_sticker_toast)
                            }
                        }).build()
                .show()

    }

    private fun refreshMuteIcon() {
        muteButton?.setImageResource(if (RoomManager.getInstance().isMuted()) R.drawable.room_mute_selector else R.drawable.room_unmute_selector)
    }


    /**
     * Anchors the input bar's end to bottom_more or to the quick gift view, depending on the
     * gift's width. With emoji and more both visible the threshold is 36 + 44 + 44 = 124 dp. A
     * gift narrower than that keeps the bar ending at bottom_more. Single-seat rooms are left as
     * they are.
     */
    private fun changeInputEndToStart(widthRight: Int) {
        //单人房间暂不处理
        val roomType =
                helper.apiService(ILink::class.java)?.getSeatTypeData()?.value
        if (roomType != SeatListView.initSeatTypeSingle()) {
            var maxSpreadWidth = DimensUtils.dp2px(36f)
            if (emojiButton?.visibility == View.VISIBLE) {
                maxSpreadWidth += DimensUtils.dp2px(44f)
            }
            if (moreButton?.visibility == View.VISIBLE) {
                maxSpreadWidth += DimensUtils.dp2px(44f)
            }
            Logger2.info(getLogTag(), "changeInputEndToStart,maxSpreadWidth:$maxSpreadWidth,quickGiftWidth:$widthRight")
            val newEndView = if (widthRight < maxSpreadWidth) {
                R.id.bottom_more
            } else {
                R.id.bottom_quick_gift_top
            }

            val layoutParams = inputBar?.layoutParams as ConstraintLayout.LayoutParams
            if (layoutParams.endToEnd != newEndView) {
                layoutParams.endToStart = newEndView
                inputBar?.layoutParams = layoutParams
            }
        }

    }

    /**
     * A null argument keeps the stored mic state. The mic button shows only while linking, so the
     * stored state matters only then.
     */
    override fun updateBar(isMicOpen: Boolean?, isMicBan: Boolean?) {
        Logger2.info(getLogTag(), "updateBar")
        if (isMicOpen != null) {
            this.micOpen = isMicOpen
        }
        if (isMicBan != null) {
            this.micBanned = isMicBan
        }
        micButton?.visibility = if (linking) View.VISIBLE else View.GONE
        micButton?.setImageResource(if (micOpen) R.drawable.bottom_bar_mic_selector_on else R.drawable.bottom_bar_mic_selector_off)
        val roomType =
                helper.apiService(ILink::class.java)?.getSeatTypeData()?.value
        // The more button is hidden for listeners. In audio rooms that means no active channel
        // role and not a mic attendee. In other rooms it means no active channel role and not
        // linking.
        if (roomType == SeatListView.initSeatTypeAudio()) {
            moreButton?.visibility =
                    if (!isChannelRoleActive() && !isMicAttendee()) View.GONE
                    else View.VISIBLE
        } else if (roomType == SeatListView.initSeatTypeSingle()) {
            moreButton?.visibility =
                    if (!isChannelRoleActive() && !linking) View.GONE
                    else View.VISIBLE
            // Single-seat rooms size the input bar after layout. If the quick gift button's
            // leading edge (right in RTL) lies beyond 182 dp, the bar gets a fixed width of 162
            // dp. Otherwise width 0 lets the ConstraintLayout constraints size it.
            moreButton?.run {
                this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val listener = this
                        quickGiftButton?.apply {
                            // The listener removes itself on its first callback. Removal goes
                            // through quickGiftButton's observer, which is the same window
                            // observer while both views are attached.
                            viewTreeObserver.removeOnGlobalLayoutListener(listener)
                        }
                        val needChangeConstraint = when {
                            RtlUtil2.isRtl() -> quickGiftButton!!.right
                            else -> quickGiftButton!!.left
                        } > DimensUtils.dp2px(182f)
                        val layoutParams = inputBar?.run {
                            layoutParams
                        }
                        if (needChangeConstraint) {
                            layoutParams?.width = DimensUtils.dp2px(162f)
                        } else {
                            layoutParams?.width = 0
                        }
                        Logger2.info(getLogTag(), "updateBar,mInputView width:${layoutParams?.width}")
                        inputBar?.layoutParams = layoutParams
                    }
                })
            }
        } else {
            moreButton?.visibility =
                    if (!isChannelRoleActive() && !linking) View.GONE
                    else View.VISIBLE
        }
        val upDownLinkComponent = helper?.componentMngr?.findLoadedComponent(
                IUpDownLinkComponent::class.java)
        upDownLinkComponent?.updateLinkButtonStatus()
        helper.apiService(ILink::class.java)?.run {
            // Plain viewers see the apply-mic hint while linking, and otherwise the send-message
            // hint.
            if (!isChannelRoleActive() && !isMicAttendee()) {
                applyListLayout?.visibility = View.GONE
                val isLinking = getIsLinkingData()?.value
                inputBar?.updateChatHint(if (isLinking.isTrue()) ResourceUtil.getString(R.string.live_apply_mic_text) else ResourceUtil.getString(R.string.more_live_room_bottom_bar_send_msg))
            } else {
                // The apply list starts hidden. It shows only when there are pending applications,
                // with counts above 99 shown as "99+". The tap handler is replaced on each update.
                applyListLayout?.run {
                    this.visibility = View.GONE
                    if (isChannelRoleActive() || isMicAttendee()) {
                        val applyNum = getLinkRoomData()?.value?.allApplyCount ?: 0
                        if (applyNum > 0) {
                            applyNumText?.text = if (applyNum > 99) "99+" else "$applyNum"
                            this.visibility = View.VISIBLE
                            this.onClick {
                                livingMainView?.showApplyDialog("1")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showSetupRoomPwdDialog() {
        val dlg = RoomLockToggleDialog()
        dlg.setMode(RoomLockToggleDialog.MODE_SET)
        dlg.setCallback {
            // The dialog closes only after the callback reports a non-empty result. An empty
            // result leaves it open.
            if (!TextUtils.isEmpty(it)) {
                ToastUtil.show(ResourceUtil.getString(R.string.room_lock_suc))
                dlg.dismiss()
            }
        }
        dlg.show(contextProxy.attachedActivity() as FragmentActivity)
    }

    override fun showUnlockRoomDialog() {
        CommonDialog.Builder()
                .content(ResourceUtil.getString(R.string.room_unlock))
                .confirmText(ResourceUtil.getString(R.string.common_confirm_btn))
                .cancelText(ResourceUtil.getString(R.string.common_cancel_btn))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // The result can arrive after the host is gone. A destroyed host only logs
                        // it, so no toast is shown.
                        viewModel?.removeRoomPassword(getSid()) {
                            when {
                                isDestroyed() -> {
                                    Logger2.info(getLogTag(), "unlock room call back, but host is destroyed, ignored.")
                                }
                                it -> ToastUtil.showToast(R.string.unlock_success)
                                else -> ToastUtil.showToast(R.string.unlock_failed)
                            }
                        }
                    }
                })
                .build()
                .show(
                        contextProxy.attachedActivity() as FragmentActivity
                )

    }

    private fun playVideoChatIcon() {
        giftAnimView?.run {
            // Any running animation is stopped and its callback cleared before the icon is
            // reloaded. A loops value of 0 repeats the SVGA without end.
            if (this.isAnimating) {
                stopAnimation(true)
            }
            callback = null
            visibility = View.VISIBLE
            loops = 0
            ImageLoader.loadSvga(this, "video_chat_icon.svga", null)
        }
    }

    override fun onComponentAttach(manager: IComponentManager?) {
        // Registers this component so others can look it up through the component manager. The
        // entry is removed again on detach.
        manager?.addLoadedComponent(IRoomBottomPanelComponent::class.java, this)
    }

    override fun onComponentDetach(manager: IComponentManager?) {
        manager?.removeUnloadedComponent(IRoomBottomPanelComponent::class.java)
    }

    private fun initStickerSelector() {
        Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()?.run {
            setStickerSelector(
                    contextProxy.context as FragmentActivity,
                    object : DefaultBeautySelector() {
                        override fun onSelected(beauty: BeautyFile?) {
                            //选中无贴纸
                            if ((beauty?.id == -1) || !TextUtils.isEmpty(beauty?.filePath)) {
                                val name = beauty?.filePath ?: ""
                                if (!TextUtils.isEmpty(name)) {
                                    Axis.getService(IVideoBeautyService::class.java)?.setStickerPath(name)
                                    StickerPref.setLastStickerName(beauty?.name ?: "")
                                    StickerPref.setLastStickerId(beauty?.id ?: 0)
                                }
                            } else {
                                Axis.getService(IVideoBeautyService::class.java)?.getStickerApi()
                                        ?.downloadStickerFromName(StickerPref.getLastStickerName())
                            }
                        }

                        override fun findDefault(beautyFiles: List<BeautyFile>): BeautyFile? {
                            // The default must match both the saved id and the saved name. Returns
                            // null when nothing matches.
                            return beautyFiles.find {
                                it.id == StickerPref.getLastStickerId() &&
                                        it.name == StickerPref.getLastStickerName()
                            }
                        }

                        override fun getLastShowStickerName(): String {
                            return StickerPref.getLastStickerName()
                        }

                        override fun needSave2Local(): Boolean {
                            return false
                        }

                        override fun recoverLastEnable(): Boolean {
                            return false
                        }
                    })
        }
    }
}
