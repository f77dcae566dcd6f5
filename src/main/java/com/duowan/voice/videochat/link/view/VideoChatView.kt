package com.duowan.voice.videochat.link.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.commonresource.widget.FaceMaskProgressView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageWithSize
import com.dorvarex.velsanor.framework.glide.loadResourceId
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.store.IMediaStore
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.taskexecutor.create
import util.toIntOrZero

/**
 * 视频房界面相关控件的更新和处理
 * */

class VideoChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    isCall: Boolean = false,
    isAutoAccept: Boolean = false
) : AbstractMediaView(context, attrs, defStyleAttr) {
    private var tvSmallCameraState: TextView? = null
    private var tvBigCameraState: TextView? = null

    private var targetUserInfo: VelsanorUser.UserInfo? = null

    val isCall: Boolean

    val isAutoAccept: Boolean

    /**
     * isCall and isAutoAccept must be assigned before initView, which reads isAutoAccept. The
     * layout has to be inflated first, or every findViewById in initView returns null.
     */
    init {
        this.isCall = isCall
        this.isAutoAccept = isAutoAccept
        LayoutInflater.from(context).inflate(R.layout.layout_chat_video, this)
        initView()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        findViewById<View>(R.id.base_line)?.let {
            ViewLayoutUtil.setTopMarginPx(it, DimensUtils.getStatusBarHeight(context))
        }
        updateActionButtons()
        // 接受按钮
        findViewById<View>(R.id.ll_accept)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onAcceptClick()
            }
        }

        findViewById<View>(R.id.ll_close)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onCancelClick()
            }
        }

        // 挂断
        findViewById<ImageView>(R.id.iv_hung_up)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onCloseLinkClick()
            }
        }
        // 最小化
        findViewById<ImageView>(R.id.iv_minimize)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onMinimizeClick()
            }
        }
        // 举报
        findViewById<ImageView>(R.id.iv_report)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onReportClick()
            }
        }

        // 充值
        findViewById<TextView>(R.id.iv_money_add)?.let {
            it.setOnClickListener { vew ->
                onChatClickListener?.onMoneyAddClick()
            }
        }
        // 切摄像头
        findViewById<View>(R.id.ll_camera_close_small)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onSwitchPreviewClick()
            }
        }
        findViewById<View>(R.id.ll_camera)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onClosePreviewClick()
            }
        }
        findViewById<RadiusFrameLayout>(R.id.fl_small)?.let {
            it.setNoDoubleClickListener {
                onChatClickListener?.onSwitchPreviewClick()
            }
        }

        // 余额
        findViewById<TextView>(R.id.tv_money)?.let {
            it.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        }


        // The small cover starts with the current user's avatar at a fixed 100x140 dp, before any
        // camera status arrives.
        val ivCloseCamera =
            findViewById<View>(R.id.ll_camera_close_small)?.findViewById<ImageView>(R.id.iv_close_camera_bg)
        ivCloseCamera.loadImageWithSize(
            Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl,
            10,
            8,
            dp(100),
            dp(140)
        )

        findViewById<ExpandableToolView>(R.id.expand_tools_1v1)!!.onItemClickCallback = (object :
                ExpandableToolView.Companion.OnItemClickCallback {
            override fun onMuteClick() {
                onChatClickListener?.onMuteClick()
            }

            override fun onStickersClick() {
                onChatClickListener?.onStickersClick()
            }

            override fun onCameraClick() {
                onChatClickListener?.onCameraClick()
            }

            override fun onSwitchCameraClick() {
                onChatClickListener?.onSwitchCameraClick()
            }

            override fun onExpandToggleClick(isExpand: Boolean) {

            }

        })

        val isNewVQM =
            DataSourceManager.chatParams?.businessType?.isNewVQMVideo().isTrueValue()
        // New-VQM calls keep accept and refuse INVISIBLE rather than GONE, so the layout around
        // them does not shift.
        findViewById<View>(R.id.ll_accept)?.visibility = if (isNewVQM) View.INVISIBLE else View.VISIBLE
        findViewById<View>(R.id.ll_close)?.visibility = if (isNewVQM) View.INVISIBLE else View.VISIBLE
        val isFromMinimize =
            (context as? Activity)?.intent?.getBooleanExtra(
                "key_is_from_minimize",
                false
            ).isTrueValue()
        // New-VQM calls auto-accept unless the screen was reopened from the minimized state; other
        // calls auto-accept only when isAutoAccept was passed. In both cases the accept button
        // still exists (INVISIBLE, not GONE), so performClick can fire it.
        if ((isAutoAccept && !isNewVQM) || (isNewVQM && !isFromMinimize)) {
            // The click fires 100 ms later and reads onChatClickListener at that moment. If no
            // listener is set by then, the accept does nothing, but dispatchPickFlowJobs still
            // runs.
            findViewById<View>(R.id.ll_accept)!!.postDelayed({
                findViewById<View>(R.id.ll_accept)?.performClick()

                dispatchPickFlowJobs()
            }, 100)
        }
        // The small and big camera covers both contain a view with id tv_camera_state, so each one
        // is looked up through its own container. These must be assigned before
        // updateCameraStateText runs, or that call sets nothing.
        tvSmallCameraState = findViewById<View>(R.id.ll_camera_close_small)?.findViewById(R.id.tv_camera_state)
        tvBigCameraState = findViewById<View>(R.id.ll_camera_close_big)?.findViewById(R.id.tv_camera_state)
        updateCameraStateText()

    }

    /**
     * Both dispatches run one after another: first with true, then with false.
     */
    private fun dispatchPickFlowJobs() {
        Axis.getService(IMediaStore::class.java)?.dispatchPickFlow(true)
        Axis.getService(IMediaStore::class.java)?.dispatchPickFlow(false)
    }

    fun setAcceptSVGAImage(svgaImageView: SVGAImageView) {
        var parser = SVGAParser(context)
        create {
            Logger2.info(TAG, "setSVGAImage() thread is: ${Thread.currentThread()}")
            parser.decodeFromAssets("vc_accept_button.svga", object : SVGAParser.ParseCompletion {
                // Decode errors are ignored, so the view keeps whatever image updateActionButtons
                // gave it.
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    // post applies the result on the view's UI thread. The attach check skips it
                    // if the view has left the window while decoding.
                    svgaImageView.post {
                        if(!svgaImageView.isAttachedToWindow) return@post
                        svgaImageView.videoItem = videoItem
                        svgaImageView.startAnimation()
                    }
                }
            })
        }.run()
    }

    override fun showLeftTopMoneyView(it: LinkDataSource.MoneyData) {
        updateCurrencyIcon(it.currencyType)
        findViewById<TextView>(R.id.tv_money)?.text = "${it.money}"
        findViewById<TextView>(R.id.iv_money_add)?.isVisible = it.addBtnVisible
    }

    override fun showMakeMoneyText(tips: String) {
        findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_make_money)?.visibility = View.VISIBLE
        findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_make_money)?.text = tips
    }

    override fun updateCameraConfig(playStatus: LinkStatus, originIntimacy: Long) {
        Logger2.info(TAG, "updateCameraConfig $playStatus, originIntimacy:$originIntimacy")
        //关闭摄像按钮,切换摄像按钮是根据亲密度进行展示
        if (isCurrentUserMale())
            return
        // -1 is taken to mean the intimacy is unknown. In that case both camera buttons are shown
        // for the current status and the config thresholds are skipped.
        if (originIntimacy == -1L) {
            Logger2.info(TAG, "进房时可能当时获取亲密度失败了,还是展示吧  $playStatus")
            when (playStatus) {
                LinkStatus.PRE -> {
                    //待接通的
                    findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.setVisible()

                }

                LinkStatus.LIVING -> {
                    //通话中
                    findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateCameraVisibility(
                        true
                    )
                    findViewById<ExpandableToolView>(R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(true)

                }

                else -> {

                }
            }
            return
        }

        // If the config is missing, nothing below runs and the buttons keep their current
        // visibility.
        val cameraConfig = AppConfigV2.get<VideoChatCameraConfig>(
            AppConfigKey.VIDEO_CHAT_CAMERA_CONFIG,
            VideoChatCameraConfig::class.java
        )
        cameraConfig?.let {
            Logger2.info(TAG, "closeConfig:${cameraConfig.minIntimacyShowCloseCamera}")
            Logger2.info(TAG, "switchConfig:${cameraConfig.minIntimacyShowSwitchCamera}")
            // Thresholds are inclusive: with a threshold of 100, an intimacy of exactly 100 shows
            // the button. The two thresholds are checked independently.
            if (originIntimacy >= cameraConfig.minIntimacyShowCloseCamera) {
                Logger2.info(TAG, "展示关闭摄像头按钮 $playStatus")
                when (playStatus) {
                    LinkStatus.PRE -> {
                        //待接通的
                        findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.setVisible()

                    }

                    LinkStatus.LIVING -> {
                        //通话中
                        findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateCameraVisibility(
                            true
                        )
                    }

                    else -> {

                    }
                }

            } else {
                Logger2.info(TAG, "隐藏关闭摄像头按钮 $playStatus")
                findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateCameraVisibility(
                    false
                )
            }
            if (originIntimacy >= cameraConfig.minIntimacyShowSwitchCamera) {
                Logger2.info(TAG, "展示切换摄像头按钮 $playStatus")
                findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(
                    true
                )

            } else {
                Logger2.info(TAG, "隐藏切换摄像头按钮 $playStatus")

                findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateSwitchCameraVisibility(
                    false
                )
            }
        }


    }


    override fun updateCameraStatus(
        isCameraOpen: Boolean,
        isTargetUserCameraOpen: Boolean,
        isMyselfSmallPreview: Boolean,
        linkStatus: LinkStatus,
    ) {
        Logger2.info(
            TAG,
            "isCameraOpen $isCameraOpen isTargetUserCameraOpen $isTargetUserCameraOpen isMyselfSmallPreview $isMyselfSmallPreview linkStatus $linkStatus"
        )
        //直播视频房控制摄像头
        findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateCameraStatus(
            isCameraOn = isCameraOpen
        )
        //待接通界面对摄像头控制,需要去更新界面
        if (isCameraOpen) {
            findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_button)
                .loadResourceId(R.drawable.ico_vc_big_camera)
            findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_title)?.text =
                AppContext.getString(com.duowan.voice.videochat.R.string.close_camera)
        } else {
            findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_button)
                .loadResourceId(R.drawable.ico_vc_big_camera_close)
            findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_title)?.text =
                AppContext.getString(com.duowan.voice.videochat.R.string.open_camera)
        }


        // isMyselfSmallPreview decides which window is ours. Our window's cover shows when our
        // camera is off. The other window shows the target's cover only while LIVING and is kept
        // INVISIBLE in every other status.
        if (isMyselfSmallPreview) {
            findViewById<View>(R.id.ll_camera_close_small)?.visibility = if (isCameraOpen) View.INVISIBLE else View.VISIBLE
            if (linkStatus == LinkStatus.LIVING) {
                findViewById<View>(R.id.ll_camera_close_big)?.visibility = if (isTargetUserCameraOpen) View.INVISIBLE else View.VISIBLE
            } else {
                findViewById<View>(R.id.ll_camera_close_big)?.visibility = View.INVISIBLE
            }

            // The captions follow the same swap: with true, "my camera" goes to the small cover,
            // and with false it goes to the big one.
            updateCameraStateText()
        } else {
            findViewById<View>(R.id.ll_camera_close_big)?.visibility =
                if (isCameraOpen) View.INVISIBLE else View.VISIBLE
            if (linkStatus == LinkStatus.LIVING) {
                findViewById<View>(R.id.ll_camera_close_small)?.visibility =
                    if (isTargetUserCameraOpen) View.INVISIBLE else View.VISIBLE
            } else {
                findViewById<View>(R.id.ll_camera_close_small)?.visibility = View.INVISIBLE
            }
            updateCameraStateText(false)
        }
        // Avatars load after the cover visibility is set, using the same ownership rule.
        loadCameraAvatars(isCameraOpen, isTargetUserCameraOpen, isMyselfSmallPreview)

    }


    override fun updateFreeRemainTime(remainTime: Long, moneyType: Int) {
        if (remainTime > 0) {
            // remainTime is divided by 1000 before formatting, so 90500 becomes 90. Zero or
            // negative values show the plain video-time text instead.
            findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_remain_free_time)?.text =
                context.getString(
                    com.duowan.voice.videochat.R.string.free_time,
                    TimeUtils.formatLongDuration(remainTime / 1000)
                )
        } else {
            findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_remain_free_time)?.setText(com.duowan.voice.videochat.R.string.video_time)
        }
    }

    override fun updateLinkStatus(linkStatus: LinkStatus) {
        Logger2.info(TAG, "updateLinkStatus:$linkStatus")
        if (linkStatus == LinkStatus.LIVING) {
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.visibility = View.VISIBLE
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.startScroll()
            // The config value is in seconds; for example, 5 hides the tips after 5000 ms.
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.postDelayed({
                hideRuleTips()
            }, AppConfigV2.getInt(AppConfigKey.PUNISH_RULE_TIPS_TIME) * 1000L)
        } else {
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.visibility = View.GONE
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.stopScroll()
        }

        when (linkStatus) {
            LinkStatus.PRE -> {
                // 等待接听
                val isNewVQM =
                    DataSourceManager.chatParams?.businessType?.isNewVQMVideo().isTrueValue()

                findViewById<View>(R.id.ll_close)?.isVisible = isNewVQM.not()
                // The accept button is removed for outgoing calls (isCall) and for new-VQM calls.
                // Refuse (ll_close) stays visible except for new-VQM calls.
                findViewById<View>(R.id.ll_accept)?.isGone = isCall || isNewVQM
                if (isCurrentUserMale()) {
                    findViewById<View>(R.id.ll_camera)?.visibility = View.VISIBLE
                }
                //待接通页面播放svga
                findViewById<View>(R.id.ll_accept)?.let {
                    val acceptSVGA = it.findViewById<SVGAImageView>(R.id.svga_view)
                    acceptSVGA?.apply {
                        // The accept animation only plays when this side can accept, matching the
                        // isCall rule above.
                        if (!this@VideoChatView.isCall) {
                            setAcceptSVGAImage(this)
                        }
                    }
                }
            }

            LinkStatus.LIVING -> {
                findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_userinfo)!!.visibility = View.VISIBLE
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_close)?.visibility = View.GONE
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_accept)?.visibility = View.GONE
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera)?.visibility = View.GONE
                // 展示举报
                findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_report)?.visibility = View.VISIBLE
                findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_report)?.setVisible()
                findViewById<ExpandableToolView>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.visibility =
                    View.VISIBLE

                findViewById<ConfessionGiftScrollBar?>(com.duowan.voice.videochat.R.id.chat_video_confession_bar)?.visibility = View.VISIBLE

                // 停止svga动画
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_accept)?.let {
                    val acceptSVGA = it.findViewById<SVGAImageView>(R.id.svga_view)
                    // Pausing here stops the accept animation started in PRE once the call
                    // connects. END does the same.
                    acceptSVGA?.pauseAnimation()
                }

                findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_hung_up)?.let { it.setVisible() }
                findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_hung_up)?.let { it.setVisible() }
            }

            LinkStatus.END -> {
                findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_userinfo)!!.visibility = View.GONE

                // 停止svga动画
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_accept)?.let {
                    val acceptSVGA = it.findViewById<SVGAImageView>(R.id.svga_view)
                    acceptSVGA?.pauseAnimation()
                }
            }

            else -> {}

        }
    }

    override fun updateMicStatus(isAudioOpen: Boolean) {
        findViewById<ExpandableToolView?>(com.duowan.voice.videochat.R.id.expand_tools_1v1)?.updateMicStatus(
            isAudioOpen
        )
    }

    override fun updateMinimizeIcon(isCall: Boolean) {
        // INVISIBLE keeps the minimize slot's space when it is hidden. This isCall parameter
        // shadows the property of the same name.
        findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_minimize)?.visibility =
            if (isCall) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_minimize)?.visibility =
            if (isCall) View.VISIBLE else View.INVISIBLE
    }

    override fun updateIntimacy(intimacy: Long) {
    }

    override fun updateSpeakerStatus(isAudioPlayOpen: Boolean) {
    }


    override fun updateStartLiveTime(timeMs: Long) {
        findViewById<TextView?>(com.duowan.voice.videochat.R.id.tv_remain_free_time)?.setVisible()
        // timeMs is divided by 1000 before formatting, so 65000 formats 65.
        findViewById<TextView?>(com.duowan.voice.videochat.R.id.tv_time)?.text =
            TimeUtils.formatLongDuration(timeMs / 1000)
    }

    override fun updateTargetUserInfo(userInfo: VelsanorUser.UserInfo) {
        // Stored for loadCameraAvatars, which needs the target avatar when the target's camera is
        // off. Before this is first set, that avatar URL is null.
        targetUserInfo = userInfo
        if (userInfo.avatarUrl.isNotEmpty()) {
            if (findViewById<View>(R.id.ll_camera_close_big) != null) {
                val ivCloseCamera = findViewById<View>(R.id.ll_camera_close_big)
                    ?.findViewById<ImageView>(R.id.iv_close_camera_bg)
                val bigCameraCover = findViewById<View>(R.id.ll_camera_close_big)
                // The size comes from the big cover's measured size. It is 0 before the first
                // layout pass, and toIntOrZero also turns a null container into 0.
                ivCloseCamera.loadImageWithSize(
                    userInfo.avatarUrl,
                    10,
                    8,
                    width = bigCameraCover?.measuredWidth.toIntOrZero(),
                    height = bigCameraCover?.measuredHeight.toIntOrZero()
                )
            }
        }
        findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_ip_address)?.text = userInfo.city
        findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_age)?.text = "${userInfo.age}"
        findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_height)?.text = "${userInfo.height}cm"
        // The tag prefers the first personality, then the first interest. With neither, the tag
        // row and its divider are hidden.
        if (userInfo.personalities?.isNotEmpty().isTrueValue()) {
            findViewById<TextView>(com.duowan.voice.videochat.R.id.tv_user_tag)?.text =
                userInfo.personalities.first().personalityDesc
        } else if ((userInfo.interests?.isNotEmpty()).isTrueValue()) {
            findViewById<TextView?>(com.duowan.voice.videochat.R.id.tv_user_tag)?.text =
                userInfo.interests.first().interestDesc
        } else {
            findViewById<LinearLayout?>(com.duowan.voice.videochat.R.id.ll_user_tag)?.visibility = View.GONE
            findViewById<View>(com.duowan.voice.videochat.R.id.v_user_tag)?.visibility = View.GONE
        }

        // Gender 1 hides the height item. Any other value hides the IP address item and the age
        // divider instead.
        if (userInfo.gender == 1) {
            findViewById<LinearLayout?>(com.duowan.voice.videochat.R.id.ll_height)?.visibility = View.GONE
            findViewById<View>(com.duowan.voice.videochat.R.id.v_height)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_ip_address)?.visibility = View.GONE
            findViewById<View>(com.duowan.voice.videochat.R.id.v_age)?.visibility = View.GONE
        }
    }

    /**
     * The delayed hide can fire after the view is detached, so it only touches the tips while
     * attached.
     */
    private fun hideRuleTips() {
        if (isAttachedToWindow) {
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.visibility = View.GONE
            findViewById<MarqueeTextView>(com.duowan.voice.videochat.R.id.tv_rule_tips)!!.stopScroll()
        }
    }

    fun updateCameraStateText(isMyselfSmallPreview: Boolean = true) {

        if (isMyselfSmallPreview) {
            tvSmallCameraState?.text = "我的摄像头已关闭"
            tvBigCameraState?.text = "对方摄像头已关闭"
        } else {
            tvBigCameraState?.text = "我的摄像头已关闭"
            tvSmallCameraState?.text = "对方摄像头已关闭"
        }
    }

    fun loadCameraAvatars(
        isCameraOpen: Boolean,
        isTargetUserCameraOpen: Boolean,
        isMyselfSmallPreview: Boolean,
    ) {
        // When our own camera is off, our avatar goes into whichever window is ours. The small
        // window uses a fixed 100x140 dp size, and the big one uses its measured size.
        if (!isCameraOpen) {
            //如果自己的摄像头已经关闭了
            if (isMyselfSmallPreview) {
                //自己的摄像头小窗,需要加载自己的头像
                val imageView =
                    findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_small)?.findViewById<ImageView>(
                        com.duowan.voice.videochat.R.id.iv_close_camera_bg
                    )
                imageView.loadImageWithSize(
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl,
                    10,
                    8,
                    dp(100),
                    dp(140)
                )
            } else {
                //自己的摄像头大窗,需要加载自己的头像
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.findViewById<ImageView>(
                    com.duowan.voice.videochat.R.id.iv_close_camera_bg
                ).loadImageWithSize(
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl,
                    10,
                    8,
                    width = findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.measuredWidth.toIntOrZero(),
                    height = findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.measuredHeight.toIntOrZero(),
                )
            }
        }

        // When the target's camera is off, the target avatar goes into the window that is not
        // ours. targetUserInfo may still be null here.
        if (!isTargetUserCameraOpen) {
            if (isMyselfSmallPreview) {
                //自己的摄像头小窗,那需要加载大窗的对方摄像头
                findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.findViewById<ImageView>(
                    com.duowan.voice.videochat.R.id.iv_close_camera_bg
                ).loadImageWithSize(
                    targetUserInfo?.avatarUrl,
                    10,
                    8,
                    width = findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.measuredWidth.toIntOrZero(),
                    height = findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_big)?.measuredHeight.toIntOrZero(),
                )
            } else {
                //自己的摄像头大窗需要加载小窗的对方的摄像头
                val imageViewSmall =
                    findViewById<View>(com.duowan.voice.videochat.R.id.ll_camera_close_small)?.findViewById<ImageView>(
                        com.duowan.voice.videochat.R.id.iv_close_camera_bg
                    )
                imageViewSmall.loadImageWithSize(
                    targetUserInfo?.avatarUrl,
                    10,
                    8,
                    dp(100),
                    dp(140)
                )
            }
        }
    }

    /**
     * Resets the pre-call buttons to their default icons and texts. The camera title starts as
     * close_camera, and updateCameraStatus switches it once the camera state is known.
     */
    fun updateActionButtons() {
        // 通话前刷新接听、拒绝按钮状态
        findViewById<View?>(R.id.ll_close)?.findViewById<ImageView>(R.id.iv_button).loadResourceId(
            R.drawable.ico_vc_refuse
        )
        findViewById<View?>(R.id.ll_close)?.findViewById<TextView>(R.id.tv_title)?.text =
            AppContext.getString(com.duowan.voice.videochat.R.string.video_refuse)
        findViewById<View?>(R.id.ll_accept)?.findViewById<SVGAImageView>(R.id.svga_view).loadResourceId(
            R.drawable.ico_vc_accept
        )
        findViewById<View?>(R.id.ll_accept)?.findViewById<TextView>(R.id.tv_text)?.text =
            AppContext.getString(com.duowan.voice.videochat.R.string.video_accept)
        findViewById<View?>(R.id.ll_camera)?.findViewById<ImageView>(com.duowan.voice.videochat.R.id.iv_button).loadResourceId(
            R.drawable.ico_vc_big_camera
        )
        findViewById<View?>(R.id.ll_camera)?.findViewById<TextView>(R.id.tv_title)?.text =
            AppContext.getString(com.duowan.voice.videochat.R.string.close_camera)
    }

    fun updateCurrencyIcon(currencyType: Int) {
        findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_money)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.VISIBLE
        // 59 shows the gold icon and 58 the diamond icon. Any other currency type hides the icon.
        when (currencyType) {
            59 -> {
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.ic_gold)
            }

            58 -> {
                findViewById<ImageView>(R.id.iv_money_type)?.setImageResource(R.drawable.icon_diamond)
            }

            else -> {
                findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        }
    }

    override fun dismissMakeMoneyText() {
        findViewById<LinearLayout>(com.duowan.voice.videochat.R.id.ll_make_money)?.setGone()
    }

    override fun showPayUserTips(visibility: Int) {
        findViewById<View>(R.id.tv_pay_user_tips)?.visibility = visibility
    }

    override fun updateFaceMaskCoverVisibility(visible: Boolean) {
        findViewById<ImageView>(R.id.face_mask_cover)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
        findViewById<FaceMaskProgressView>(R.id.face_mask_pulldown_tips)?.updateData(
            status.curSecond,
            status.totalSeconds
        )
    }

    override fun updateFaceMaskProgressViewVisibility(visible: Boolean) {
        findViewById<FaceMaskProgressView>(R.id.face_mask_pulldown_tips)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "VideoChatView"

    }

    @DontProguardClass
    data class VideoChatCameraConfig(
        val minIntimacyShowCloseCamera: Long,
        val minIntimacyShowSwitchCamera: Long
    )
}
