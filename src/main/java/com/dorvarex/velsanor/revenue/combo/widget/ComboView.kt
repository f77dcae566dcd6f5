/*
 * Combo button widget: each tap plays a short burst animation and restarts a countdown whose
 * seconds are shown in tv_count_down. The constructor inflates the layout, tints twelve gradient
 * circles from XML attributes and builds the animator sets once through initAnimators. After that,
 * playAnimations only starts the prepared sets. The minAnimator listener is the only code that
 * changes isPlaying and shows or hides the burst circles, so a tap during a running burst skips
 * the animation but still restarts the countdown. CountDownTask reports ticks and completion
 * through the Callback methods, and detaching stops the task and cancels every animator.
 */
package com.dorvarex.velsanor.revenue.combo.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.CountDownTask
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2

/**
 * <p><b>类包名:</b>com.dorvarex.velsanor.revenue.combo.widget.ComboView</p>
 *
 * 连击控件 <包括可重用倒数控件>
 *
 */
class ComboView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, CountDownTask.Callback {

    /**
     * Created on first use, so this view becomes its callback only then; onAttachedToWindow
     * reads it and sets this view as its callback again after each detach.
     */
    private val mCountDownTask by lazy {
        CountDownTask(ComboConfig.countDownMax, ComboConfig.animationDuration)
                .setCallback(this)
    }

    /**
     * Pulse on gcv_1, scaling it to 1.3 and back; built once in initAnimators and cancelled on
     * detach.
     */
    var maxAnimator1: AnimatorSet? = null
    /**
     * Pulse on gcv_2, scaling it to 1.2 and back; built once in initAnimators and cancelled on
     * detach.
     */
    var maxAnimator2: AnimatorSet? = null
    /**
     * Squeeze of the whole view to 0.9 and back; its listener drives isPlaying and the visibility
     * of the burst circles.
     */
    var minAnimator: AnimatorSet? = null
    /**
     * One translate-and-fade set per bubble, appended by generatePaopaoAnimator; each call adds
     * eight more entries and nothing here clears the list.
     */
    var paopaoAnimators = mutableListOf<AnimatorSet>()

    /**
     * Host callbacks: onClick fires on every tap before the animation and countdown restart, and
     * onCountDownFinished fires when the task reports completion.
     */
    interface OnclickListener {
        fun onClick()
        fun onCountDownFinished()
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_combo_view, this)

        val number: String?

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComboView, defStyleAttr, 0)

        val startColor: Int

        val endColor: Int

        // number is null when comboText is absent, and it is assigned to tv_combo as is.
        number = typedArray.getString(R.styleable.ComboView_comboText)
        // Both colors fall back to the defaults given here when the attributes are missing.
        startColor = typedArray.getColor(R.styleable.ComboView_comboStartColor, Color.parseColor("#FF7333"))
        endColor = typedArray.getColor(R.styleable.ComboView_comboEndColor, Color.parseColor("#FF5746"))

        // Recycled right after the three reads, since a TypedArray must not be used after recycle.
        typedArray.recycle()

        // The eight bubbles and the rings gcv_1, gcv_2, gcv_3 and gcv_bord share one gradient, so
        // the colors are applied in a single pass.
        val gradientCircleList = mutableListOf<GradientCircleView>()
        gradientCircleList.add(findViewById(R.id.paopao1))
        gradientCircleList.add(findViewById(R.id.paopao2))
        gradientCircleList.add(findViewById(R.id.paopao3))
        gradientCircleList.add(findViewById(R.id.paopao4))
        gradientCircleList.add(findViewById(R.id.paopao5))
        gradientCircleList.add(findViewById(R.id.paopao6))
        gradientCircleList.add(findViewById(R.id.paopao7))
        gradientCircleList.add(findViewById(R.id.paopao8))

        gradientCircleList.add(findViewById(R.id.gcv_1))
        gradientCircleList.add(findViewById(R.id.gcv_2))
        gradientCircleList.add(findViewById(R.id.gcv_3))
        gradientCircleList.add(findViewById(R.id.gcv_bord))

        for (gradientCircleView in gradientCircleList) {
            gradientCircleView.setStartColor(startColor)
            gradientCircleView.setEndColor(endColor)
        }

        // The same font asset is loaded for both the countdown digits and the combo label.
        findViewById<TextView>(R.id.tv_count_down).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<TextView>(R.id.tv_combo).typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        findViewById<TextView>(R.id.tv_combo).text = number

        // Bubbles start hidden; minAnimator's start listener reveals them for each burst and its
        // end listener hides them again.
        findViewById<GradientCircleView>(R.id.paopao1).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao2).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao3).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao4).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao5).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao6).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao7).visibility = View.GONE
        findViewById<GradientCircleView>(R.id.paopao8).visibility = View.GONE

        // Children are then not clipped to their own bounds, so the scaled rings and translated
        // bubbles can draw past them.
        clipChildren = false

        // Must run after inflation, because the animators target the inflated circles by id.
        initAnimators()
        setOnClickListener(this)

    }

    /**
     * Holds the tuning constants shared by the countdown task and all animator sets.
     */
    companion object ComboConfig {

        private const val TAG = "ComboView"

        /**
         * Passed to CountDownTask as its first constructor argument through countDownMax.
         */
        private const val COUNT_DOWN_MAX = 30

        /**
         * Duration of every animator set, also passed to CountDownTask as its second argument.
         */
        private const val ANIMATION_DUR = 100L

        val countDownMax
            get() = COUNT_DOWN_MAX

        val animationDuration
            get() = ANIMATION_DUR

    }

    /**
     * Set by the host; while it is null, taps and countdown completion still run but notify no
     * one.
     */
    var listener: OnclickListener? = null

    /**
     * Called by CountDownTask with the current seconds value; it writes that value to
     * tv_count_down and ignores tag.
     */
    override fun countDown(sec: Int, tag: String) {
        Logger2.info(TAG, "this:${this},visible:$visibility,countDown,sec:$sec")
        findViewById<TextView>(R.id.tv_count_down)?.text = sec.toString()
    }

    override fun countDownStart(tag: String) {
    }

    /**
     * Only forwards completion to the host; the view's own state is left unchanged.
     */
    override fun countDownFinish(tag: String) {
        Logger2.info(TAG, "this:${this},visible:$visibility,countDownFinish")
        listener?.onCountDownFinished()
    }

    /**
     * <p><b>方法名:</b>generatePaopaoAnimator</p>
     * <p><b>功能说明:</b>创建泡泡的位移动画</p>
     */
    fun generatePaopaoAnimator() {

        ////////////////平移动画
        findViewById<GradientCircleView>(R.id.paopao1)?.let {
            // Each bubble moves 8 dp on both axes: paopao1 and paopao2 go up-left, 3 and 4
            // up-right, 5 and 6 down-right, 7 and 8 down-left, since a negative translationY moves
            // up.
            paopaoAnimators.add(getTranslationAnimationSet(it, -ScreenUtils2.dipToPxFloat(8f).toFloat(), -ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }
        findViewById<GradientCircleView>(R.id.paopao2)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, -ScreenUtils2.dipToPxFloat(8f).toFloat(), -ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao3)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, ScreenUtils2.dipToPxFloat(8f).toFloat(), -ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao4)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, ScreenUtils2.dipToPxFloat(8f).toFloat(), -ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao5)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, ScreenUtils2.dipToPxFloat(8f).toFloat(), ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao6)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, ScreenUtils2.dipToPxFloat(8f).toFloat(), ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao7)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, -ScreenUtils2.dipToPxFloat(8f).toFloat(), ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

        findViewById<GradientCircleView>(R.id.paopao8)?.let {
            paopaoAnimators.add(getTranslationAnimationSet(it, -ScreenUtils2.dipToPxFloat(8f).toFloat(), ScreenUtils2.dipToPxFloat(8f).toFloat()))
        }

    }

    /**
     * <p><b>方法名:</b>getTranslationAnimationSet</p>
     * <p><b>功能说明:</b>获取平移+透明度 动画</p>
     */
    fun getTranslationAnimationSet(view: View, x: Float, y: Float): AnimatorSet {
        val animatorSet = AnimatorSet()

        // Translation runs from 0 to the given offset, relative to the view's laid-out position.
        val tranX = ObjectAnimator.ofFloat(view, "translationX", 0f, x)
        val tranY = ObjectAnimator.ofFloat(view, "translationY", 0f, y)
        // Five evenly spaced keyframes keep the view opaque for the first three quarters of the
        // animation's progress and fade it to 0 in the last quarter.
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f, 1f, 1f, 0f)
        animatorSet.play(tranX).with(tranY).with(alpha)
        // The duration set on the AnimatorSet applies to each child animator.
        animatorSet.duration = ComboConfig.animationDuration
        return animatorSet
    }

    /**
     * <p><b>方法名:</b>onClick</p>
     * <p><b>功能说明:</b>点击动画</p>
     */
    override fun onClick(v: View?) {
        listener?.onClick()//开发者回调
        // playAnimations may skip while a burst is running, but the countdown below restarts on
        // every tap.
        playAnimations()//播放动画
        // reset() returns a nullable value, so start runs only when it is non-null.
        mCountDownTask.reset()?.start()//开始倒数
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reading the lazy task here creates it on first attach and restores the callback cleared
        // in onDetachedFromWindow, so a re-attached view receives ticks again.
        mCountDownTask.setCallback(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the callback before stopping keeps any later task callbacks from reaching this
        // detached view and its listener.
        mCountDownTask.setCallback(null).stop()
        maxAnimator1?.cancel()
        maxAnimator2?.cancel()
        // Cancelling a started set also delivers onAnimationEnd, so minAnimator's end listener
        // resets isPlaying and hides the circles.
        minAnimator?.cancel()
        paopaoAnimators.forEach {
            it.cancel()
        }
    }

    /**
     * Same countdown restart as a tap, without the listener callback or the animation.
     */
    fun startCount() {
        Logger2.info(TAG, "this:${this},visible:$visibility,startCount")
        mCountDownTask.reset()?.start()
    }

    /**
     * Changed only by minAnimator's listener; while it is true, playAnimations returns at once, so
     * overlapping taps do not restart the sets.
     */
    var isPlaying = false
    fun playAnimations() {
        if (isPlaying) {
            return
        }
        // All sets start together with the same duration, so the rings, squeeze and bubbles run
        // side by side.
        maxAnimator1?.start()
        maxAnimator2?.start()
        minAnimator?.start()
        paopaoAnimators.forEach {
            it.start()
        }
    }

    fun initAnimators() {
        // The null checks build the three scale sets only once per instance, but
        // generatePaopaoAnimator below runs on every call.
        if (maxAnimator1 == null) {
            maxAnimator1 = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(findViewById<GradientCircleView>(R.id.gcv_1), "scaleX", 1f, 1.3f, 1f)
            val scaleY = ObjectAnimator.ofFloat(findViewById<GradientCircleView>(R.id.gcv_1), "scaleY", 1f, 1.3f, 1f)
            maxAnimator1?.duration = ComboConfig.animationDuration
            maxAnimator1?.play(scaleX)?.with(scaleY)
        }
        if (maxAnimator2 == null) {
            maxAnimator2 = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(findViewById<GradientCircleView>(R.id.gcv_2), "scaleX", 1f, 1.2f, 1f)
            val scaleY = ObjectAnimator.ofFloat(findViewById<GradientCircleView>(R.id.gcv_2), "scaleY", 1f, 1.2f, 1f)
            maxAnimator2?.duration = ComboConfig.animationDuration
            maxAnimator2?.play(scaleX)?.with(scaleY)
        }
        if (minAnimator == null) {
            minAnimator = AnimatorSet()
            // Targets this view itself, so the whole widget shrinks to 90% and returns.
            val scaleX = ObjectAnimator.ofFloat(this@ComboView, "scaleX", 1f, 0.9f, 1f)
            val scaleY = ObjectAnimator.ofFloat(this@ComboView, "scaleY", 1f, 0.9f, 1f)
            minAnimator?.duration = ComboConfig.animationDuration
            minAnimator?.play(scaleX)?.with(scaleY)
        }
        generatePaopaoAnimator()
        // Clearing the listeners first keeps repeated calls from stacking duplicate listeners on
        // minAnimator.
        minAnimator?.removeAllListeners()
        minAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // gcv_3 is never hidden here, so it keeps its laid-out visibility while the other
            // circles hide after each burst.
            override fun onAnimationEnd(animation: Animator?) {
                isPlaying = false

                findViewById<GradientCircleView>(R.id.gcv_1)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.gcv_2)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao1)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao2)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao3)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao4)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao5)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao6)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao7)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.paopao8)?.visibility = View.GONE
                findViewById<GradientCircleView>(R.id.gcv_bord)?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                isPlaying = true

                findViewById<GradientCircleView>(R.id.gcv_1)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.gcv_2)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao1)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao2)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao3)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao4)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao5)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao6)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao7)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.paopao8)?.visibility = View.VISIBLE
                findViewById<GradientCircleView>(R.id.gcv_bord)?.visibility = View.VISIBLE

            }

        })
    }

    /**
     * Starts from an explicit count without calling reset, unlike startCount() and onClick.
     */
    fun startCount(count: Int) {
        mCountDownTask.setRemainingCount(count).start()
    }

}
