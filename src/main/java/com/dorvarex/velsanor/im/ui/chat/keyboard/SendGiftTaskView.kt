package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import app.log3.Logger2

import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.countDownCoroutines
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.spf.proto.nano.SpfMission

import kotlin.time.DurationUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

import tv.athena.core.axis.Axis

import tv.athena.util.common.SizeUtils

/**
 * Custom RelativeLayout showing a timed gift-sending mission. setData fills the inflated children
 * and starts a countdown, and showOrDismissAnim slides the panel in or out.
 */
class SendGiftTaskView : RelativeLayout {
    companion object {
        private const val TAG = "SendGiftTaskView"
    }

    /**
     * Stays false until the first setData call finishes. It is passed as isNeedFirstAnim, so the
     * icon intro never plays on the first call, only on later ones. On the null path it also keeps
     * the end callback from firing on the first call.
     */
    var hasSetData = false
    var giftSendMissionInfo: SpfMission.GiftSendMissionInfo? = null
    /**
     * Countdown collector. It is cancelled before a new one starts, when the mission is missing,
     * and when the remaining time is not positive, so at most one countdown edits the title.
     */
    private var sendGiftTaskJob: Job? = null
    /**
     * Kept so the next animation call can strip listeners from the running set and cancel it.
     */
    private var currentAnimSet: AnimatorSet? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Inflates the layout into this view before anything else, so every later findViewById call
     * finds the children.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.im_send_gift_task, this)
        initView()
    }

    fun initView() {

    }

    /**
     * Each call replaces the stored mission. onTaskEndCallback runs when the countdown reaches
     * zero, or when a null mission arrives after an earlier call.
     */
    fun setData(giftSendMissionInfo: SpfMission.GiftSendMissionInfo?, onTaskEndCallback: () -> Unit) {
        Logger2.info(TAG, "setData $giftSendMissionInfo")
        this.giftSendMissionInfo = giftSendMissionInfo
        // A missing mission or missing giftInfo stops the countdown and hides the panel instead of
        // filling it.
        if (giftSendMissionInfo == null || giftSendMissionInfo.giftInfo == null) {
            sendGiftTaskJob?.cancel()
            Logger2.info(TAG, "setData giftSendMissionInfo is null")
            // hasSetData is passed, but isNeedFirstAnim has no effect when hiding.
            showOrDismissAnim(false, hasSetData)
            if (hasSetData) {
                onTaskEndCallback()
            }
            hasSetData = true
            return
        }
        // Shown before any text is set or any animation starts. A previous dismiss may have left
        // the view gone.
        setVisible()
        this.giftSendMissionInfo?.apply {
            // The gender result picks the event's second argument, the title string and the button
            // label.
            val isMale = Axis.getService(IUserService::class.java)?.currentIsMale().isTrueValue()
            if (isMale) {
                Axis.getService(IWellato::class.java)?.sendEvent("518002", "1010", this.config.intimacy.toString(), "1")
            } else {
                Axis.getService(IWellato::class.java)?.sendEvent("518002", "1013", this.config.intimacy.toString(), "1")
            }
            // A null icon gives an empty string to the loader.
            GlideUtils.loadImageSized(findViewById<ImageView>(R.id.iv_send_gift), giftInfo?.giftIcon ?: "", 48.dp, 48.dp)
            findViewById<TextView>(R.id.tv_send_gift_price).text = giftInfo?.price.toString()
            findViewById<TextView>(R.id.tv_send_gift_content).text = this.config.awardContent
            findViewById<TextView>(R.id.tv_send_gift_title).text =
                context.getString(
                    if (isMale) R.string.invite_send_gift_title_send else R.string.invite_send_gift_title_recieve,
                    config.duration
                )
            findViewById<TextView>(R.id.tv_send_gift_send).isEnabled = true
            findViewById<TextView>(R.id.tv_send_gift_send).text = if (isMale) {
                context.getString(R.string.revenue_zengsong)
            } else {
                context.getString(R.string.invite_send_gift)
            }
            // setCompoundDrawables draws with the drawable's current bounds, so the diamond gets
            // explicit 10dp bounds first.
            val drawable = context.getDrawable(R.drawable.ico_dimond_small)
            drawable?.setBounds(0, 0, SizeUtils.dp2px(10f), SizeUtils.dp2px(10f))
            findViewById<TextView>(R.id.tv_send_gift_price).setCompoundDrawables(drawable, null, null, null)

            // 倒计时
            var countDownSeconds = (this.endTime - Axis.getService(IUserService::class.java)!!.getNowTime()) / 1000
            Logger2.info(TAG, "setData countDownSeconds $countDownSeconds")
            if (countDownSeconds > 0) {
                sendGiftTaskJob?.cancel()
                // The launch uses the activity's lifecycleScope, so the host context must be a
                // FragmentActivity. Each emitted value redraws the title with the seconds left.
                sendGiftTaskJob = countDownCoroutines(countDownSeconds.toInt(), DurationUnit.SECONDS)
                    .flowOn(DispatcherManager.defaultDispatcher)
                    .onEach {
                        findViewById<TextView>(R.id.tv_send_gift_title).text =
                            context.getString(
                                if (isMale) R.string.invite_send_gift_title_send else R.string.invite_send_gift_title_recieve,
                                it
                            )
                        // The zero emission ends the task. It hides the panel and notifies the
                        // caller once.
                        if (it == 0) {
                            Logger2.info(TAG, "setData time end")
                            showOrDismissAnim(false, hasSetData)
                            onTaskEndCallback()
                        }
                    }
                    .flowOn(Dispatchers.Main)
                    .launchIn((context as FragmentActivity).lifecycleScope)
                Logger2.info(TAG, "setData showOrDissmissAnim true")
                // The show animation starts right after the countdown launches. On repeat calls it
                // includes the icon wiggle intro.
                showOrDismissAnim(true, hasSetData)
            } else {
                // A mission that has already expired is hidden without calling onTaskEndCallback.
                sendGiftTaskJob?.cancel()
                Logger2.info(TAG, "setData showOrDissmissAnim false")
                showOrDismissAnim(false, hasSetData)
            }
        }

        // This is set even when the mission had already expired, so the next call counts as a
        // repeat.
        hasSetData = true
    }

    /**
     * Showing slides the panel from 130dp off to the right into place. Hiding reverses that, and
     * the whole view goes gone when the set ends. isNeedFirstAnim only matters when showing.
     */
    fun showOrDismissAnim(isShow: Boolean, isNeedFirstAnim: Boolean) {
        // Clears view animations and the previous set before building a new one, so two sets never
        // move the same views.
        findViewById<ImageView>(R.id.iv_send_gift_anim).clearAnimation()
        findViewById<ConstraintLayout>(R.id.ll_next_unread).clearAnimation()
        // Listeners are removed before cancel. Otherwise a cancelled dismiss set could still fire
        // its end listener and make the view gone after a new show.
        currentAnimSet?.removeAllListeners()
        currentAnimSet?.cancel()
        val shakeAnimSet = AnimatorSet()
        currentAnimSet = shakeAnimSet
        shakeAnimSet.interpolator = LinearInterpolator()

        // The panel moves 130dp: from offscreen right to 0 when showing, and the reverse when
        // hiding.
        val scaleXAnim1: ObjectAnimator = ObjectAnimator.ofFloat(
            findViewById<ConstraintLayout>(R.id.ll_next_unread),
            "translationX",
            if (isShow) 130.dp.toFloat() else 0f,
            if (isShow) 0f else 130.dp.toFloat()
        )
        scaleXAnim1.duration = 200
        scaleXAnim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                // The panel's slide is always the last step in the set. When it starts, the wiggle
                // icon hides and the panel appears.
                findViewById<ImageView>(R.id.iv_send_gift_anim).setGone()
                findViewById<ConstraintLayout>(R.id.ll_next_unread).setVisible()
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {

            }

            override fun onAnimationCancel(animation: Animator?) {

            }

        })
        shakeAnimSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            // Only a dismiss makes the whole view gone, once the full set finishes.
            override fun onAnimationEnd(p0: Animator) {
                if (!isShow) {
                    Logger2.info(TAG, "setData SendGiftTaskView gone")
                    this@SendGiftTaskView.setGone()
                }
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {


            }

        })
        // The intro plays in order. The icon slides in from 100dp in 200 ms, wiggles for 11 × 200
        // = 2200 ms, and slides back out in 200 ms. Then the panel slides in, about 2800 ms in
        // total.
        if (isNeedFirstAnim && isShow) {
            val scaleXAnim2: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_send_gift_anim),
                "translationX",
                100.dp.toFloat(),
                0f
            )
            scaleXAnim2.duration = 200
            val scaleXAnim3: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_send_gift_anim),
                "translationX",
                0f,
                100.dp.toFloat()
            )
            scaleXAnim3.setDuration(200)

            // The icon is made visible before the set starts, because it begins offset by 100dp.
            findViewById<ImageView>(R.id.iv_send_gift_anim).setVisible()
            val alphaAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.iv_send_gift_anim),
                "rotation",
                0f,
                15f,
                0f,
                -15f,
                0f
            )
            alphaAnim.duration = 200
            // A repeatCount of 10 means 11 plays of the 0 → 15 → 0 → -15 → 0 rotation.
            alphaAnim.repeatCount = 10
            shakeAnimSet.playSequentially(scaleXAnim2, alphaAnim, scaleXAnim3, scaleXAnim1)
        } else {
            // With no intro, the set holds only the panel slide.
            shakeAnimSet.play(scaleXAnim1)
        }
        shakeAnimSet.start()
        Logger2.info(TAG, "setData shakeAnimSet start")
    }

}
