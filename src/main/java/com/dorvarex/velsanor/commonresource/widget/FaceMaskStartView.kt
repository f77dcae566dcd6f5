/*
 * Banner that slides a tip text across the screen in two phases. startAni sets the text and, after
 * layout through post, builds both translationX animators from the measured text width and starts
 * the first one. The view is its own animator listener: when the first animator ends, it schedules
 * the second after a 2000 ms pause, and when the second ends, it hides the view. isAnimating is
 * true during each phase and false during the pause between them.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.ScreenUtils2

class FaceMaskStartView(context: Context, attrs: AttributeSet?):
    ConstraintLayout(context, attrs), Animator.AnimatorListener {

    companion object {
        private val TAG = "FaceMaskStartView"
    }

    val mRootView: ViewGroup = LayoutInflater.from(context).inflate(R.layout.layout_face_mask_view, this) as ViewGroup
    var isAnimating: Boolean = false
    var animationLeftToMid: ObjectAnimator = ObjectAnimator()
    var animationMidToRight: ObjectAnimator = ObjectAnimator()

    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        isAnimating = false
        // Both animators share this listener, so comparing identities picks the phase that ended.
        if (animationLeftToMid == animation) {
            // pause for tips.
            postDelayed( {
                animationMidToRight?.run {
                    start()
                }
            }, 2000)
        }else if (animationMidToRight == animation) {
            // INVISIBLE keeps the view's space in the layout while it is hidden.
            visibility = INVISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationStart(animation: Animator?) {
        isAnimating = true
        if (animation == animationLeftToMid) {
            // The view becomes visible only when the first phase starts.
            visibility = VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAnimation()
    }

    private fun initAnimators(width: Float) {
        val screenWidth = ScreenUtils2.getScreenWidth().toFloat()
        // Centres the text on screen, then shifts it left by 30 dp. For example, a 1080 px screen,
        // 400 px of text and 30 dp measuring 90 px give 1080/2 - 200 - 90 = 250.
        val targetMid = screenWidth / 2 - width / 2 - ScreenUtils2.dipToPx(30)
        Logger2.info(TAG, "initAnimator with width $width, targetMid = $targetMid, width = $width")
        animationLeftToMid = ObjectAnimator.ofFloat(this, "translationX", -width, targetMid).apply {
            duration = 1500
        }
        animationLeftToMid.addListener(this)
        animationMidToRight = ObjectAnimator.ofFloat(this, "translationX", targetMid, 1f * screenWidth).apply {
            duration = 1000
        }
        animationMidToRight.addListener(this)
    }

    fun startAni(tips: String, isCall: Boolean, playType: Int?) {
        this.post {
            findViewById<TextView>(R.id.face_mask_tips).apply {
                text = tips
            }
            initAnimators(findViewById<TextView>(R.id.face_mask_tips).paint.measureText(tips, 0, tips.length))
            animationLeftToMid.start()
        }
    }
}
