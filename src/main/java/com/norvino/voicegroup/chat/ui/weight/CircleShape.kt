/*
 * Draws a filled, anti-aliased circle at the Spotlight target's point. Its radius grows with the
 * animation value, and its default timing is 500 ms on a decelerating curve, which callers may
 * override.
 */
package com.norvino.voicegroup.chat.ui.weight

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator
import com.takusemba.spotlight.shape.Shape
import java.util.concurrent.TimeUnit

/**
 * a circular shape of highlight area in Spotlight
 */
class CircleShape @JvmOverloads constructor(
    private val radius: Float,
    override val duration: Long = DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
) : Shape {

    companion object {
        private val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(500)
        private val DEFAULT_INTERPOLATOR = DecelerateInterpolator(2f)
    }

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        // The value scales the full radius, so a value of 0.5 with a radius of 40 draws a circle
        // with a radius of 20 pixels.
        val argument = value * radius
        paint.isAntiAlias = true
        canvas.drawCircle(point.x, point.y, argument, paint)
    }
}
