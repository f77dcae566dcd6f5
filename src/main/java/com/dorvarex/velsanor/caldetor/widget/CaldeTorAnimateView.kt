/*
 * A RelativeLayout that inflates its own ring layout, shows one of three backgrounds on
 * view_animate and can spin it. updateView swaps the background and then starts or stops the
 * rotation through animateRotation. It skips the call when the type and action match the last
 * pair. Detaching from the window cancels the spin, and attaching resumes it if the last action
 * was ANIMATE.
 */
package com.dorvarex.velsanor.caldetor.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import com.dorvarex.velsanor.caldetor.R
import app.log3.Logger2

class CaldeTorAnimateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "CaldeTorAnimateView"
    }

    /**
     * Starts as DASH/STATIC, so a first updateView(DASH, STATIC) returns early and leaves the
     * background from the layout file.
     */
    private var currentType: Type = Type.DASH
    private var currentAction: Action = Action.STATIC

    private var animator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_face_identify_animate_view, this)
    }

    enum class Type {
        DASH, BLUE, ORANGE
    }

    enum class Action {
        STATIC, ANIMATE
    }

    fun updateView(type: Type, action: Action) {
        Logger2.info(TAG, "updateView,type:$type,action:$action,currentType:$currentType,currentAction:$currentAction")
        if (type == currentType && action == currentAction) {
            // 状态未变化时不更新
            return
        }

        when (type) {
            Type.DASH -> findViewById<View>(R.id.view_animate).setBackgroundResource(R.drawable.bg_identify_stroke_dash)
            Type.BLUE -> findViewById<View>(R.id.view_animate).setBackgroundResource(R.drawable.ic_identify_animate_blue)
            Type.ORANGE -> findViewById<View>(R.id.view_animate).setBackgroundResource(R.drawable.ic_identify_animate_orange)
        }

        animateRotation(findViewById(R.id.view_animate), action == Action.ANIMATE)

        currentType = type
        currentAction = action
    }

    private fun animateRotation(target: View, isAnimate: Boolean) {
        // The previous animator is cancelled first so two spins never run on the same view at
        // once.
        animator?.cancel()
        if (isAnimate) {
            animator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f)
            animator?.repeatCount = ObjectAnimator.INFINITE
            animator?.repeatMode = ObjectAnimator.RESTART
            animator?.interpolator = LinearInterpolator()
            // One 0 to 360 degree turn per 2000 ms, linear, so a steady 180 degrees per second,
            // restarting from 0 forever.
            animator?.duration = 2000
            animator?.start()
        } else {
            // Puts the view back upright, since cancel leaves it at the angle the spin had
            // reached.
            target.rotation = 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the spin cancelled in onDetachedFromWindow.
        if (currentAction == Action.ANIMATE && animator?.isStarted == false) {
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

}
