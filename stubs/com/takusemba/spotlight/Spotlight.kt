// Stand-in for Spotlight (com.takusemba.spotlight, not served): dims the screen, cuts the current target's shape out of the dimmed layer and shows the target's overlay; targets are shown one after another.
package com.takusemba.spotlight

import android.animation.TimeInterpolator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class Spotlight private constructor(
    private val container: ViewGroup,
    private val targets: List<Target>,
    @ColorInt private val backgroundColor: Int,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val listener: OnSpotlightListener?
) {
    private var view: SpotlightView? = null
    private var current = -1

    fun start() {
        if (view != null) return
        val spotlightView = SpotlightView(container.context, backgroundColor)
        container.addView(spotlightView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view = spotlightView
        spotlightView.alpha = 0f
        spotlightView.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).start()
        listener?.onStarted()
        show(0)
    }

    /** Shows the target at index, ending the one shown now. */
    fun show(index: Int) {
        val spotlightView = view ?: return
        endCurrent()
        if (index !in targets.indices) {
            finish()
            return
        }
        current = index
        val target = targets[index]
        spotlightView.target = target
        target.overlay?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            spotlightView.addView(overlay, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        spotlightView.invalidate()
        target.listener?.onStarted()
    }

    fun next() {
        show(current + 1)
    }

    fun previous() {
        show(current - 1)
    }

    fun finish() {
        val spotlightView = view ?: return
        endCurrent()
        view = null
        container.removeView(spotlightView)
        listener?.onEnded()
    }

    private fun endCurrent() {
        val spotlightView = view ?: return
        val target = targets.getOrNull(current) ?: return
        current = -1
        target.overlay?.let { spotlightView.removeView(it) }
        spotlightView.target = null
        target.listener?.onEnded()
    }

    private class SpotlightView(context: Context, @ColorInt private val backgroundColor: Int) : FrameLayout(context) {
        var target: Target? = null
        private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            setWillNotDraw(false)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Touches on the dimmed layer do not reach the screen below.
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(backgroundColor)
            val target = target ?: return
            val location = IntArray(2)
            getLocationInWindow(location)
            val anchor = target.anchor()
            anchor.offset(-location[0].toFloat(), -location[1].toFloat())
            target.shape.draw(canvas, anchor, 1f, shapePaint)
        }
    }

    class Builder(private val activity: Activity) {
        private var targets: List<Target> = emptyList()
        @ColorInt
        private var backgroundColor: Int = Color.argb(0x99, 0, 0, 0)
        private var duration: Long = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var container: ViewGroup? = null
        private var listener: OnSpotlightListener? = null

        fun setTargets(vararg targets: Target): Builder = apply { this.targets = targets.toList() }

        fun setTargets(targets: List<Target>): Builder = apply { this.targets = targets.toList() }

        fun setBackgroundColorRes(@ColorRes colorRes: Int): Builder =
            apply { backgroundColor = ContextCompat.getColor(activity, colorRes) }

        fun setBackgroundColor(@ColorInt color: Int): Builder = apply { backgroundColor = color }

        fun setDuration(duration: Long): Builder = apply { this.duration = duration }

        fun setAnimation(interpolator: TimeInterpolator): Builder = apply { this.interpolator = interpolator }

        fun setContainer(container: ViewGroup): Builder = apply { this.container = container }

        fun setOnSpotlightListener(listener: OnSpotlightListener): Builder = apply { this.listener = listener }

        fun build(): Spotlight = Spotlight(
            container ?: activity.window.decorView as ViewGroup,
            targets,
            backgroundColor,
            duration,
            interpolator,
            listener
        )
    }
}
