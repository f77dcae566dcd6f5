/*
 * A tappable combo button that plays a short pulse and restarts a countdown on each tap. The view
 * inflates its layout and builds three animator sets once. A tap notifies the listener, plays the
 * animators, and resets and starts the countdown task. Each countdown tick writes the remaining
 * value to the text and fills the arc on the third circle. Detaching drops the countdown callback,
 * stops the task and cancels all animations; reattaching restores only the callback.
 */
package com.zennorix.huijiao.hotline.videoroom.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zennorix.huijiao.utils.CountDownTask
import com.lorranex.renlera.R

class ComboView : FrameLayout, View.OnClickListener, CountDownTask.Callback {
    companion object ComboConfig {
        /**
         * The countdown task starts from this value, and it is also the divisor for arc progress
         * in countDown, so it must stay non-zero.
         */
        val COUNT_DOWN_MAX: Int = 30
        val ANIMATION_DUR: Long = 100
    }

    /**
     * onClick fires before the tap animations start; onCountDownFinished is relayed from
     * countDownFinish.
     */
    interface OnclickListener {
        fun onClick()
        fun onCountDownFinished()
    }

    constructor(context: Context) : super(context) {
        this.mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.mContext = context
        initViews()
    }

    private var countDownText: TextView? = null
    private var comboText: TextView? = null

    var gradientCircleView1: GradientCircleView? = null
    var gradientCircleView2: GradientCircleView? = null
    var gradientCircleView3: GradientCircleView? = null
    var maxAnimator1: AnimatorSet? = null
    var maxAnimator2: AnimatorSet? = null
    var minAnimator: AnimatorSet? = null
    var isPlaying: Boolean = false
    var listener: OnclickListener? = null
    var border: GradientCircleView? = null
    var paopaoAnimators: MutableList<AnimatorSet> = mutableListOf()

    /**
     * The task is created on first use; setCallback returns the task itself, so it can be chained
     * here.
     */
    private val countDownTaskLazy = lazy { CountDownTask(COUNT_DOWN_MAX, ANIMATION_DUR).setCallback(this) }
    private val mCountDownTask: CountDownTask by countDownTaskLazy

    private lateinit var mContext: Context

    private fun initViews() {
        // No parent is passed at inflation, so layout_ attributes on the layout's root element are
        // not applied; addView gives it default params.
        val root = LayoutInflater.from(mContext).inflate(R.layout.layout_combo_view, null, false)
        addView(root)

        countDownText = root.findViewById(R.id.tv_count_down)
        comboText = root.findViewById(R.id.tv_combo)
        gradientCircleView1 = root.findViewById(R.id.gcv_1)
        gradientCircleView2 = root.findViewById(R.id.gcv_2)
        gradientCircleView3 = root.findViewById(R.id.gcv_3)

        // Only this circle shows an arc, and countDown drives its progress.
        gradientCircleView3?.showArc(true)
        border = root.findViewById(R.id.gcv_bord)

        clipChildren = false
        initAnimators()

        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        listener?.onClick()
        startAnimators()

        mCountDownTask?.reset()?.start()
    }

    fun startCount() {
        mCountDownTask?.reset()?.start()
    }

    fun startCount(leftSec: Int) {
        mCountDownTask.reset(leftSec).start()
    }

    private fun initAnimators() {
        // The null checks mean a second call reuses existing sets instead of building new ones.
        if (maxAnimator1 == null) {
            maxAnimator1 = AnimatorSet()
            val anim1 = ObjectAnimator.ofFloat(gradientCircleView1, "scaleX", 1.0f, 1.3f, 1f)
            val anim2 = ObjectAnimator.ofFloat(gradientCircleView1, "scaleY", 1.0f, 1.3f, 1f)
            maxAnimator1?.duration = ANIMATION_DUR
            maxAnimator1?.play(anim1)?.with(anim2)
        }

        if (maxAnimator2 == null) {
            maxAnimator2 = AnimatorSet()
            val anim1 = ObjectAnimator.ofFloat(gradientCircleView2, "scaleX", 1.0f, 1.2f, 1f)
            val anim2 = ObjectAnimator.ofFloat(gradientCircleView2, "scaleY", 1.0f, 1.2f, 1f)
            maxAnimator2?.duration = ANIMATION_DUR
            maxAnimator2?.play(anim1)?.with(anim2)
        }

        if (minAnimator == null) {
            minAnimator = AnimatorSet()
            // This set scales the whole view down to 0.9 and back, and its listener below is the
            // only place that sets isPlaying.
            val anim1 = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.9f, 1f)
            val anim2 = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.9f, 1f)
            minAnimator?.duration = ANIMATION_DUR
            minAnimator?.play(anim1)?.with(anim2)
        }

        // Clearing listeners first keeps repeated calls from stacking duplicate listeners.
        minAnimator?.removeAllListeners()
        minAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            // The end handler hides the border along with circles 1 and 2, but the start handler
            // shows only the two circles, so the border stays hidden after the first tap.
            override fun onAnimationEnd(animation: Animator?) {
                isPlaying = false
                gradientCircleView1?.visibility = View.GONE
                gradientCircleView2?.visibility = View.GONE
                border?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {
                isPlaying = true
                gradientCircleView1?.visibility = View.VISIBLE
                gradientCircleView2?.visibility = View.VISIBLE
            }

        })
    }

    override fun countDownStart(tag: String) {

    }

    override fun countDown(sec: Int, tag: String) {
        countDownText?.text = sec.toString()
        // Integer math: sec 30 gives 0, sec 15 gives 15*100/30 = 50, and sec 0 gives 100.
        gradientCircleView3?.setProgress((COUNT_DOWN_MAX - sec) * 100 / COUNT_DOWN_MAX)
    }

    override fun countDownFinish(tag: String) {
        listener?.onCountDownFinished()
    }

    private fun startAnimators() {
        // Taps that arrive while the pulse is still running skip the animations, but onClick still
        // resets the countdown.
        if (!isPlaying) {
            maxAnimator1?.start()
            maxAnimator2?.start()
            minAnimator?.start()

            // This list starts empty, so these extra animators play only if something outside this
            // class adds them.
            paopaoAnimators?.forEach {
                it.start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the callback that onDetachedFromWindow cleared; the countdown is not restarted
        // here.
        mCountDownTask.setCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mCountDownTask.setCallback(null).stop()
        maxAnimator1?.cancel()
        maxAnimator2?.cancel()
        minAnimator?.cancel()

        paopaoAnimators?.forEach {
            it.cancel()
        }
    }
}
