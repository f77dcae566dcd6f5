/*
 * AudioChatView is the audio call screen. It inflates its layout and turns state updates from
 * AbstractMediaView callbacks into visibility, text and animation changes. The constructor flags
 * isCall and isAutoAccept are fixed for the view's lifetime and decide whether the caller or the
 * callee controls are shown. Each button forwards to onChatClickListener, which is read at click
 * time. updateLinkStatus stores linkStatus, which the close-link click reads later.
 * heartbeatAnimator is shared by updateLinkStatus, startHeartbeatAnimation and the attach and
 * detach hooks, so the heartbeat resumes when the view is reattached.
 */
package com.duowan.voice.videochat.link.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.facemask.FaceMaskDataSource
import com.duowan.voice.videochat.link.LinkDataSource
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.glide.loadImageWithSize
import com.dorvarex.velsanor.framework.glide.loadResourceId
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.MarqueeTextView
import com.dorvarex.velsanor.framework.widget.image.OssImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.ResourceUtil as DimensUtils
import tv.athena.util.taskexecutor.CoroutinesTaskFactory
import util.toIntOrZero

class AudioChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isCall: Boolean = false,
    val isAutoAccept: Boolean = false
) : AbstractMediaView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "VideoChatView"
    }

    /**
     * Stays null until the first updateLinkStatus call. The ll_close_link click checks it to
     * choose between cancelling the call and closing the link.
     */
    var linkStatus: LinkStatus? = null

    /**
     * Null until startHeartbeatAnimation runs inside ll_intimate_value. A non-null value tells
     * onAttachedToWindow to restart the heartbeat.
     */
    private var heartbeatAnimator: AnimatorSet? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This only restarts a heartbeat that was started earlier. startHeartbeatAnimation cancels
        // the old set first, so a reattach never stacks two animators on one view.
        if (heartbeatAnimator != null) startHeartbeatAnimation()
    }

    override fun onDetachedFromWindow() {
        // The animators repeat forever, so they are cancelled when the view leaves the window. The
        // field is kept so that reattaching can start them again.
        heartbeatAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // The layout is inflated into this view with attachToRoot, so the findViewById calls in
        // initView find its children. That is why inflation must come before initView.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_audio, this)
        initView()
    }

    /**
     * Runs once from init. It fills in the static labels and the user info, then wires every
     * control. Each listener calls onChatClickListener with a safe call, so a click that arrives
     * before a listener is set does nothing.
     */
    fun initView() {
        findViewById<View>(R.id.base_line)?.let {
            // Moves base_line down by the status bar height so the content below it starts under
            // the system bar.
            ViewLayoutUtil.setTopMarginPx(it, DimensUtils.getStatusBarHeight(context))
        }
        setupActionButtons()
        setCallingText()
        showMyUserInfo()
        findViewById<TextView>(R.id.tv_money)?.typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<View>(R.id.ll_close)?.setNoDoubleClickListener {
            onChatClickListener?.onCancelClick()
        }
        findViewById<View>(R.id.ll_accept)?.setNoDoubleClickListener {
            onChatClickListener?.onAcceptClick()
        }

        findViewById<View>(R.id.ll_mute)?.setNoDoubleClickListener {
            onChatClickListener?.onMuteClick()
        }
        findViewById<View>(R.id.ll_close_link)?.setNoDoubleClickListener {
            // A caller still at PRE cancels the invitation; every other case closes the link.
            // While linkStatus is still null, the click goes to onCloseLinkClick.
            if (linkStatus == LinkStatus.PRE && isCall) {
                onChatClickListener?.onCancelClick()
            } else {
                onChatClickListener?.onCloseLinkClick()
            }

        }
        findViewById<ImageView>(R.id.iv_hung_up)?.setNoDoubleClickListener {
            onChatClickListener?.onCloseLinkClick()
        }
        findViewById<View>(R.id.ll_speaker)?.setNoDoubleClickListener {
            onChatClickListener?.onSpeakerClick()
        }
        findViewById<ImageView>(R.id.iv_minimize)?.setNoDoubleClickListener {
            onChatClickListener?.onMinimizeClick()
        }
        findViewById<ImageView>(R.id.iv_report)?.setNoDoubleClickListener {
            onChatClickListener?.onReportClick()
        }
        // This control uses a plain click listener, so repeated taps are not debounced like the
        // other buttons.
        findViewById<TextView>(R.id.iv_money_add)?.setOnClickListener {
            onChatClickListener?.onMoneyAddClick()
        }
        findViewById<TextView>(R.id.tv_money)?.typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        // Auto-accept applies only to the callee. The click is posted 100 ms later, and
        // onChatClickListener is read when the click runs, so a listener set within that delay
        // still gets onAcceptClick. The !! throws if ll_accept is missing from the layout.
        if (!isCall && isAutoAccept) {
            findViewById<View>(R.id.ll_accept)!!.postDelayed({
                findViewById<View>(R.id.ll_accept)?.performClick()
            }, 100)
        }
    }

    /**
     * Decodes the asset on a task from CoroutinesTaskFactory. The completion callback posts to the
     * view's thread before it touches the view. A decode error leaves the image as it was.
     */
    fun setAcceptSVGAImage(svgaImageView: SVGAImageView) {
        var parser = SVGAParser(context)
        CoroutinesTaskFactory.create<Unit> {
            Logger2.info(
                TAG,
                "setSVGAImage() thread is: " + Thread.currentThread()
            )
            parser.decodeFromAssets("vc_accept_button.svga", object :
                SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    svgaImageView?.post {
                        // The decode can finish after the view has left the window. In that case
                        // the result is dropped and no animation starts on a detached view.
                        if (!svgaImageView.isAttachedToWindow) return@post
                        svgaImageView.setVideoItem(videoItem)
                        svgaImageView.startAnimation()
                    }
                }

                override fun onError() {

                }

            })
        }.run()
    }


    /**
     * Sets the currency icon first, then shows the amount as the plain toString of money, without
     * formatting. The add button is shown or hidden from addBtnVisible.
     */
    override fun showLeftTopMoneyView(it: LinkDataSource.MoneyData) {
        updateMoneyTypeIcon(it.currencyType)
        findViewById<TextView>(R.id.tv_money)?.text = it.money.toString()
        findViewById<TextView>(R.id.iv_money_add)?.visibility =
            if (it.addBtnVisible) View.VISIBLE else View.GONE
    }

    override fun showMakeMoneyText(tips: String) {
        findViewById<LinearLayout>(R.id.ll_make_money)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_make_money)?.text = tips
    }

    override fun dismissMakeMoneyText() {
        findViewById<LinearLayout>(R.id.ll_make_money)?.setGone()
    }

    /**
     * time is in milliseconds and is shown in seconds. For example, 90500 passes 90 to
     * formatLongDuration. Zero or a negative value switches the label to the video_time string.
     */
    override fun updateFreeRemainTime(time: Long, chatTime: Int) {
        if (time > 0) {
            findViewById<TextView>(R.id.tv_remain_free_time)!!.text =
                context.getString(R.string.free_time, TimeUtils.formatLongDuration(time / 1000))
        } else {
            findViewById<TextView>(R.id.tv_remain_free_time)!!.setText(R.string.video_time)
        }
    }

    /**
     * Camera state has no view in audio chat, so every argument is ignored.
     */
    override fun updateCameraStatus(
        forceOpenCameraEnable: Boolean,
        enable: Boolean,
        openFaceMaskEnable: Boolean,
        linkStatus: LinkStatus
    ) {

    }

    /**
     * The amount is formatted with CurrencyFormatUtil. The selected state changes only when the
     * INTIMACY config resolves to non-null: then any sum above 0 selects ll_intimate_value and 0
     * or less clears it.
     */
    override fun updateIntimacy(sum: Long) {
        findViewById<TextView>(R.id.tv_intimate_value)?.typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<TextView>(R.id.tv_intimate_temp)?.typeface =
            TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<TextView>(R.id.tv_intimate_value)?.text =
            CurrencyFormatUtil.formatAmount(sum)
        AppConfigV2.get2(AppConfigKey.INTIMACY, IntimateConfig::class.java)?.let { config ->
            findViewById<RelativeLayout>(R.id.ll_intimate_value)?.isSelected =
                sum > 0
        }
    }

    override fun updateFaceMaskProgressViewVisibility(show: Boolean) {
        // audio chat no need
    }


    override fun updateFaceMaskProgressViewStatus(status: FaceMaskDataSource.FaceMaskProgressViewStatus) {
        // audio chat no need
    }

    /**
     * The rule tips are handled before the button groups. Every status other than LIVING hides the
     * tips and stops their scrolling.
     */
    override fun updateLinkStatus(linkStatus: LinkStatus) {
        this.linkStatus = linkStatus

        //规则提示
        if (linkStatus == LinkStatus.LIVING) {
            findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.visibility = View.VISIBLE
            findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.startScroll()
            // The tips are hidden after PUNISH_RULE_TIPS_TIME seconds; a config value of 5 gives
            // 5000 ms. The isAttachedToWindow check skips the hide once the view has been
            // detached.
            findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.postDelayed(
                {
                    if (isAttachedToWindow) {
                        findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.visibility =
                            View.GONE
                        findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.stopScroll()
                    }
                },
                AppConfigV2.getInt(
                    AppConfigKey.PUNISH_RULE_TIPS_TIME
                ) * 1000L
            )
        } else {
            findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.visibility = View.GONE
            findViewById<MarqueeTextView>(R.id.tv_audio_rule_tips)!!.stopScroll()
        }
        when (linkStatus) {
            LinkStatus.PRE -> {
                // The caller waits with mute, close-link and speaker controls. The callee gets
                // refuse and accept, and the accept button's SVGA animation starts.
                if (isCall) {
                    findViewById<View>(R.id.ll_mute)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_close_link)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_speaker)?.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.ll_close)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_accept)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_accept)?.findViewById<SVGAImageView>(R.id.svga_view)
                        ?.let { image ->
                            setAcceptSVGAImage(image)
                        }
                }
            }
            // ll_close_link is made visible here, but the setGone at the end of this branch leaves
            // it gone. During LIVING, hanging up therefore goes through iv_hung_up, which always
            // calls onCloseLinkClick.
            LinkStatus.LIVING -> {
                findViewById<View>(R.id.ll_close)?.visibility = View.GONE
                findViewById<View>(R.id.ll_accept)?.visibility = View.GONE
                findViewById<View>(R.id.ll_mute)?.visibility = View.VISIBLE
                findViewById<View>(R.id.ll_close_link)?.visibility = View.VISIBLE
                findViewById<View>(R.id.ll_speaker)?.visibility = View.VISIBLE
                findViewById<View>(R.id.ll_accept)?.findViewById<SVGAImageView>(R.id.svga_view)
                    ?.pauseAnimation()

                findViewById<RelativeLayout>(R.id.rl_intimate)?.visibility = View.VISIBLE
                // This also sets heartbeatAnimator, so a later detach and reattach restarts the
                // pulse.
                startHeartbeatAnimation()

                // Hides the waiting text set by setCallingText and shows the report and hang-up
                // controls with their labels.
                findViewById<TextView>(R.id.tv_calling)?.setGone()
                findViewById<ImageView>(R.id.iv_report)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_report)?.setVisible()
                findViewById<ImageView>(R.id.iv_hung_up)?.setVisible()
                findViewById<TextView>(R.id.tv_hung_up)?.setVisible()
                findViewById<View>(R.id.ll_close_link)?.setGone()
            }
            // END only pauses the accept animation and leaves all other views as they were.
            LinkStatus.END -> {
                findViewById<View>(R.id.ll_accept)?.findViewById<SVGAImageView>(R.id.svga_view)
                    ?.pauseAnimation()
            }
            else -> {
            }
        }
    }

    /**
     * micOn true shows the mute icon with the mic_mite_open label; false shows the unmute icon.
     */
    override fun updateMicStatus(micOn: Boolean) {
        findViewById<View>(R.id.ll_mute)
            ?.findViewById<ImageView>(R.id.iv_button)
            .loadResourceId(if (micOn) R.drawable.icon_mute else R.drawable.icon_unmute)
        findViewById<View>(R.id.ll_mute)?.findViewById<TextView>(R.id.tv_title)?.text =
            context?.getString(if (micOn) R.string.mic_mite_open else R.string.mic_mite_close)
    }

    /**
     * The minimize icon and its label are always shown or hidden together.
     */
    override fun updateMinimizeIcon(canDowngradeToAudio: Boolean) {
        findViewById<View>(R.id.iv_minimize)?.visibility =
            if (canDowngradeToAudio) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_minimize)?.visibility =
            if (canDowngradeToAudio) View.VISIBLE else View.GONE
    }

    /**
     * time is in milliseconds and is shown in seconds in tv_time. The call also makes
     * tv_remain_free_time visible.
     */
    override fun updateStartLiveTime(time: Long) {
        findViewById<TextView>(R.id.tv_remain_free_time)?.setVisible()
        findViewById<TextView>(R.id.tv_time)?.text = TimeUtils.formatLongDuration(time / 1000)
    }

    override fun updateTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        showTargetUserInfo(targetUserInfo)
    }

    /**
     * Only the icon follows enable; the label is always vc_loud_speaker. setupActionButtons calls
     * this with true, so the speaker starts in its open state.
     */
    override fun updateSpeakerStatus(enable: Boolean) {
        Logger2.info(TAG, "updateSpeakerButton enable = $enable")
        if (enable) {
            findViewById<View>(R.id.ll_speaker)?.findViewById<ImageView>(R.id.iv_button)
                .loadResourceId(R.drawable.ico_vc_big_speaker_open)
        } else {
            findViewById<View>(R.id.ll_speaker)?.findViewById<ImageView>(R.id.iv_button)
                .loadResourceId(R.drawable.ico_vc_big_speaker)
        }
        findViewById<View>(R.id.ll_speaker)!!.findViewById<TextView>(R.id.tv_title)!!.text =
            AppContext.getString(R.string.vc_loud_speaker)
    }

    override fun showPayUserTips(s: Int) {

    }

    override fun updateCameraConfig(linkStatus: LinkStatus, scale: Long) {}

    override fun updateFaceMaskCoverVisibility(show: Boolean) {
        // audio chat no need
    }

    /**
     * ll_money and the icon are shown first. Currency type 58 selects the diamond drawable and 59
     * the gold drawable. Any other value hides only the icon and leaves ll_money visible.
     */
    fun updateMoneyTypeIcon(currencyType: Int) {
        findViewById<LinearLayout>(R.id.ll_money)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.VISIBLE
        when (currencyType) {
            58 -> {
                findViewById<ImageView>(R.id.iv_money_type)
                    ?.setImageResource(R.drawable.icon_diamond)
            }
            59 -> {
                findViewById<ImageView>(R.id.iv_money_type)
                    ?.setImageResource(R.drawable.ic_gold)
            }
            else -> {
                findViewById<ImageView>(R.id.iv_money_type)?.visibility = View.GONE
            }
        }
    }

    /**
     * Both heart images must hold an AnimationDrawable, since the cast throws otherwise, even for
     * a null drawable. The container pulses 1.0 to 1.05 and back, 1100 ms each way (2200 ms per
     * beat), forever. Each call replaces the previous AnimatorSet.
     */
    fun startHeartbeatAnimation() {
        // If ll_intimate_value is missing, nothing runs and heartbeatAnimator keeps its previous
        // value.
        val view = findViewById<RelativeLayout>(R.id.ll_intimate_value)
        view?.let {
            val beat1 = findViewById<ImageView>(R.id.iv_anim_heartbeat)?.drawable
            (beat1 as AnimationDrawable).start()
            val beat2 = findViewById<ImageView>(R.id.iv_anim_heartbeat2)?.drawable
            (beat2 as AnimationDrawable).start()

            val scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.05f)
            val scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.05f)
            scaleAnimX.repeatCount = ValueAnimator.INFINITE
            scaleAnimY.repeatCount = ValueAnimator.INFINITE
            scaleAnimX.duration = 1100
            scaleAnimY.duration = 1100
            scaleAnimX.repeatMode = ValueAnimator.REVERSE
            scaleAnimY.repeatMode = ValueAnimator.REVERSE

            // The old set is cancelled before it is replaced, so two infinite sets never scale the
            // same view at once.
            heartbeatAnimator?.cancel()
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleAnimX, scaleAnimY)
            animatorSet.start()
            heartbeatAnimator = animatorSet
        }
    }

    fun showTargetUserInfo(targetUserInfo: VelsanorUser.UserInfo) {
        // The background size comes from the measured size. Before layout, or when the view is
        // missing, toIntOrZero passes 0. The two numbers before the sizes are passed to
        // loadImageWithSize unchanged.
        findViewById<ImageView>(R.id.iv_background).loadImageWithSize(
            targetUserInfo.avatarUrl,
            10,
            8,
            findViewById<ImageView>(R.id.iv_background)?.measuredWidth.toIntOrZero(),
            findViewById<ImageView>(R.id.iv_background)?.measuredHeight.toIntOrZero()
        )
        // The avatar uses width and height, which are 0 before the first layout pass. The nickname
        // label shows remarkName, not nickName.
        findViewById<OssImageView>(R.id.iv_other_avatar)?.showImage(
            targetUserInfo.avatarUrl,
            findViewById<OssImageView>(R.id.iv_other_avatar)!!.width,
            findViewById<OssImageView>(R.id.iv_other_avatar)!!.height
        )
        findViewById<TextView>(R.id.tv_other_nickname)?.text = targetUserInfo.remarkName
    }

    /**
     * Called once from initView. ll_close and ll_close_link share the refuse icon and text. The
     * ll_accept label is tv_text rather than tv_title, and its icon goes on the SVGA view that
     * updateLinkStatus later animates.
     */
    fun setupActionButtons() {
        findViewById<View>(R.id.ll_close)
            ?.findViewById<ImageView>(R.id.iv_button)
            .loadResourceId(R.drawable.ico_vc_refuse)
        findViewById<View>(R.id.ll_close)?.findViewById<TextView>(R.id.tv_title)?.text =
            AppContext.getString(R.string.video_refuse)
        findViewById<View>(R.id.ll_accept)
            ?.findViewById<SVGAImageView>(R.id.svga_view)
            .loadResourceId(R.drawable.ico_vc_accept)
        findViewById<View>(R.id.ll_accept)?.findViewById<TextView>(R.id.tv_text)?.text =
            AppContext.getString(R.string.video_accept)
        findViewById<View>(R.id.ll_close_link)?.findViewById<ImageView>(R.id.iv_button)
            .loadResourceId(R.drawable.ico_vc_refuse)
        findViewById<View>(R.id.ll_close_link)?.findViewById<TextView>(R.id.tv_title)?.text =
            AppContext.getString(R.string.video_refuse)
        updateSpeakerStatus(true)
    }

    /**
     * The text is chosen once at construction from isCall. It is hidden again when the link
     * becomes LIVING.
     */
    fun setCallingText() {
        findViewById<TextView>(R.id.tv_calling)?.visibility =
            View.VISIBLE
        if (isCall) {
            findViewById<TextView>(R.id.tv_calling)?.text =
                context.getString(R.string.video_chat_wait_for_answer)
        } else {
            findViewById<TextView>(R.id.tv_calling)?.text =
                context.getString(R.string.audio_chat_takephoneconnact)
        }
    }

    fun showMyUserInfo() {
        // The current user comes from IUserService through Axis. If the service or its user info
        // is null, my nickname and avatar stay as inflated.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            ?.let { it ->
                findViewById<TextView>(R.id.tv_my_nickname)?.text = it.nickName
                findViewById<OssImageView>(R.id.iv_my_avatar)?.showImage(
                    it.avatarUrl,
                    findViewById<OssImageView>(R.id.iv_my_avatar)!!.width,
                    findViewById<OssImageView>(R.id.iv_my_avatar)!!.height
                )
            }
    }
}
