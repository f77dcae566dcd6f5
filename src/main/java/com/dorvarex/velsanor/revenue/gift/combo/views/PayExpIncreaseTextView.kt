/*
 * Shows a "+N" experience gain as a badge that rises into place while fading in, then fades out
 * and removes itself from its parent. The constructor styles the text and creates one AnimatorSet.
 * performExpIncreaseAni runs the rise and fade-in on that set, and when the set ends,
 * performCharmDisappearAni runs a separate fade-out whose end detaches the view. Detaching from
 * the window stops the set before it can chain the fade-out.
 */
package com.dorvarex.velsanor.revenue.gift.combo.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dorvarex.velsanor.framework.util.DensityUtils

class PayExpIncreaseTextView : AppCompatTextView {
    private lateinit var mPayGrowthExpAnimator: AnimatorSet
    /**
     * Font size in pixels, also used as the text height when working out how far below its resting
     * spot the badge starts.
     */
    private val mTextSize: Float = DensityUtils.dp2px(14).toFloat()

    companion object {
        val TAG = "PayExpIncreaseTextView"
    }

    constructor(context: Context) : super(context) {
        initView()
        initAnimator()
    }

    private fun initView() {
        setPadding(DensityUtils.dp2px(9), DensityUtils.dp2px(2), DensityUtils.dp2px(7), DensityUtils.dp2px(2))
        setTextColor(Color.parseColor("#FFEC86"))
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize)
        setBackgroundResource(2131165560)
    }

    private fun initAnimator() {
        mPayGrowthExpAnimator = AnimatorSet()
    }

    fun performExpIncreaseAni(increaseExpVal: Long) {
        visibility = View.VISIBLE
        text = "+$increaseExpVal"

        //文字底部和 x轴对其的距离
        val textBottomToAxisY = mTextSize + paddingTop + paddingBottom
        // Requires the view to already sit in a RelativeLayout with RelativeLayout params. The
        // start offset is text height plus vertical padding plus bottom margin. For example, a 28
        // px font, zero padding and an 8 px margin start the badge 36 px lower, and it then moves
        // up to 0.
        val bottomMargin = (layoutParams as RelativeLayout.LayoutParams).bottomMargin

        ObjectAnimator.ofFloat(this,
                "translationY", textBottomToAxisY + bottomMargin, 0f).apply {
            this.duration = 500
        }.also {
            //alpha
            val alphaAni = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1f).apply {
                this.duration = 700
            }

            // The set passes its interpolator to both child animators, so the rise and the fade-in
            // both overshoot.
            mPayGrowthExpAnimator.interpolator = OvershootInterpolator()
            // The set ends when the longer 700 ms fade-in finishes, and that is when the fade-out
            // starts.
            mPayGrowthExpAnimator.playTogether(it, alphaAni)
            mPayGrowthExpAnimator.start()

            mPayGrowthExpAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    performCharmDisappearAni()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }
    }

    private fun performCharmDisappearAni() {
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
            this.duration = 500
        }.also {
            it.start()
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Hidden first and then removed, so the view leaves its parent only once it is
                    // fully transparent.
                    visibility = View.GONE
                    Log.i(TAG, "onAnimationEnd parent child count = ${(parent as? ViewGroup)?.childCount}")
                    (parent as? ViewGroup)?.removeView(this@PayExpIncreaseTextView)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    Log.i(TAG, "onAnimationCancel parent child count = ${(parent as ViewGroup).childCount}")
                    (parent as ViewGroup).removeView(this@PayExpIncreaseTextView)
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
        }.also {
            Log.i(TAG, "parent child count = ${(parent as ViewGroup).childCount}")
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Listeners go first because cancelling a running set also reports onAnimationEnd, which
        // would otherwise start the fade-out on a detached view.
        mPayGrowthExpAnimator.removeAllListeners()
        mPayGrowthExpAnimator.cancel()
        clearAnimation()
    }
}
