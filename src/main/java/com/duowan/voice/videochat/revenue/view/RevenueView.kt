/*
 * Runs an overlay for a chat or call screen with several parts: a one-shot gift-icon animation, an
 * intimacy amount, a short send-gift hint, and a gift guide panel. The guide panel slides in from
 * the right and slides out after a timeout or when a gift is tapped. handleSendGiftGuideShow fills
 * up to two gift entries, slides the panel in and starts an auto-hide coroutine. A gift tap
 * reports the gift id through sendGiftCallback, cancels that timer and slides the panel out. The
 * fields anim and timeJob are shared by these steps and are cancelled in onDetachedFromWindow.
 */
package com.duowan.voice.videochat.revenue.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import app.log3.Logger2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.layout_chat_revenue.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils

/**
 * isVideo picks the bottom margins applied at construction.
 */
@SuppressLint("SetTextI18n", "ViewConstructor")
class RevenueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isCall: Boolean,  //通话
    private val isVideo: Boolean
) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG = "RevenueView"

    /**
     * Holds the latest slide animation; each slide replaces it, so onDetachedFromWindow can cancel
     * only the most recent one.
     */
    private var anim: TranslateAnimation? = null
    /**
     * The pending auto-hide timer for the guide panel; each new guide or gift tap cancels it
     * first, so at most one is live.
     */
    private var timeJob: Job? = null

    init {
        // Inflating into this FrameLayout must come before adjustBottomMargins, which reads the
        // inflated children's layout params.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_revenue, this)
        adjustBottomMargins()
    }

    /**
     * Defaults to a no-op; receives the giftId of whichever guide entry was tapped.
     */
    var sendGiftCallback: (giftId: Long) -> Unit = {}

    /**
     * 按是否视频调整各控件的底部间距
     */
    fun adjustBottomMargins() {
        (ll_time?.layoutParams as LayoutParams).bottomMargin = SizeUtils.dp2px(if (isVideo) 110f else 162f)
        (fl_gift_icon?.layoutParams as LayoutParams).bottomMargin = SizeUtils.dp2px(if (isVideo) 110f else 164f)
        (tv_send_gift_guide?.layoutParams as LayoutParams).bottomMargin = SizeUtils.dp2px(if (isVideo) 166f else 220f)
    }

    /**
     * LIVING shows the gift icon and END hides the whole view; nothing here makes the view visible
     * again, and other states change nothing.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.LIVING -> {
                fl_gift_icon.visibility = View.VISIBLE
            }
            LinkStatus.END -> {
                this@RevenueView.visibility = GONE
            }
            else -> {
            }
        }
    }

    fun showSendGiftGuide() {
        tv_send_gift_guide.visibility = VISIBLE
        // Each call posts its own hide after 3000 ms; earlier posts are not removed, so a previous
        // post can hide a newer hint before its full 3 s.
        tv_send_gift_guide.postDelayed({ tv_send_gift_guide?.visibility = GONE }, 3000)
    }

    fun showGiftSvga() {
        Logger2.info(TAG, "showGiftSvga")
        // rpv_gift stays gone while the animation plays and is restored by hideGiftSvga when it
        // finishes.
        rpv_gift.setGone()
        playGiftIconAnimation()
    }

    /**
     * Called from the play-finished callback as well as directly; clearing the callback stops a
     * stopped player from reporting again.
     */
    fun hideGiftSvga() {
        Logger2.info(TAG, "hideGiftSvga")
        gift_svga?.run {
            this.stopAnimation(true)
        }
        gift_svga?.setCallback(null)
        rpv_gift?.setVisible()
    }

    private fun playGiftIconAnimation() {
        gift_svga?.run {
            //如果已经在播放了，停止上一次的，重新播
            if (this.isAnimating) {
                this.stopAnimation(true)
            }
            // Dropping the old callback before replaying keeps a previous run's finish handler
            // from firing.
            this.setCallback(null)
            this.visibility = View.VISIBLE
            // A single loop lets the finish callback fire, which then calls hideGiftSvga.
            this.loops = 1
            SvgaUtil.playSvga(gift_svga, "video_chat_icon.svga") {
                Logger2.info(TAG, "play finished.")
                hideGiftSvga()
            }
        }
    }

    /**
     * INVISIBLE rather than gone keeps the row's space in the layout when it is hidden.
     */
    fun updateIntimacy(intimacy: Long, isShow: Boolean = false) {
        if (isShow) {
            ll_intimacy.setVisible()
            tv_intimacy.text = CurrencyFormatUtil.formatAmount(intimacy)
        } else ll_intimacy.visibility = View.INVISIBLE
    }

    fun handleSendGiftGuideShow(resp: VelsanorLiveplay.VideoSendGiftGuideResp, isSend: Boolean) {
        // With no gift info, nothing is shown and no timer starts.
        if (resp.info.isNullOrEmpty()) {
            Logger2.info(TAG, "handleSendGiftGuideShow return null info ${resp.message}")
            return
        }
        // Seconds to keep the panel up; zero or a negative windowSuspendTime becomes 10, so the
        // delay below is 10000 ms, while 5 gives 5000 ms.
        var displayTime =
            if (resp.windowSuspendTime <= 0) {
                10
            } else {
                resp.windowSuspendTime
            }
        // A null or empty title leaves whatever text the view already holds.
        if ((resp.windowTitle?.length ?: 0) > 0) {
            tv_video_gift_guide.setText(resp.windowTitle)
        }
        //展示礼物1
        val giftInfo1 = resp.info[0]
        giftInfo1?.run {
            GlideUtilsKt.loadImage(iv_gift_1, giftIcon, 30.dp, 30.dp)
            tv_gift_1.text = giftName
            ll_gift1.setClickListener {
                //发送礼物
                sendGiftCallback.invoke(giftId)
                // Cancelling the timer keeps it from sliding the panel out a second time after
                // this tap has already done so.
                timeJob?.cancel()
                timeJob = null
                slideOutGiftGuide()
            }
        }
        //展示礼物2
        if (resp.info.size == 1) {
            //不展示第二个礼物
            ll_gift2.setVisibility(View.INVISIBLE)
            // The slide-in and the auto-hide timer below still run.
        } else {
            ll_gift2.setVisible()
            val giftInfo2 = resp.info[1]
            giftInfo2?.run {
                GlideUtilsKt.loadImage(iv_gift_2, giftIcon, 30.dp, 30.dp)
                tv_gift_2.text = giftName
                ll_gift2.setClickListener {
                    //发送礼物
                    sendGiftCallback.invoke(giftId)
                    timeJob?.cancel()
                    timeJob = null
                    slideOutGiftGuide()
                }
            }
        }
        slideInGiftGuide(isSend)
        // Any earlier timer is cancelled so an older response cannot close this newer panel early.
        timeJob?.cancel()
        timeJob = GlobalScope.launch(Dispatchers.Default) {
            delay(displayTime * 1000L)
            // The delay runs on Default, but the view changes must happen on the main thread.
            withContext(Dispatchers.Main) {
                slideOutGiftGuide()
            }
        }
    }

    private fun slideOutGiftGuide() {
        // Moves from 0 to 1 of the panel's own width along X, i.e. fully off to the right, over
        // 1000 ms; the end listener then removes it from layout.
        anim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        anim!!.duration = 1000
        ll_gift_video_guide.animation = anim
        anim?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                ll_gift_video_guide.setGone()
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

        })
        ll_gift_video_guide.startAnimation(anim)
    }

    private fun slideInGiftGuide(isSend: Boolean) {
        // The mirror of slide-out: starts one width to the right and ends in place, and the panel
        // is made visible before the animation starts.
        anim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        anim!!.duration = 1000
        ll_gift_video_guide.animation = anim
        ll_gift_video_guide.setVisible()
        ll_gift_video_guide.startAnimation(anim)
        // Reports the guide display, passing "1" when isSend is true and "2" otherwise.
        Axis.getService(IWellato::class.java)
            ?.sendEvent("516004", "0001", if (isSend) "1" else "2")
    }

    fun setOnChargeClick(callback: () -> Unit) {
        // The no-double-click listener guards against rapid repeated taps on the charge tip.
        tv_remain_free_time_tips?.setNoDoubleClickListener { callback.invoke() }
    }

    /**
     * GlobalScope jobs are not tied to the view, so the timer is cancelled here to stop it
     * touching views after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.run {
            cancel()
        }
        timeJob?.run {
            cancel()
        }
    }
}
