// Stand-in for Spotlight (com.takusemba.spotlight, not served): the shape of the highlighted area.
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {
    /** How long the shape takes to open. */
    val duration: Long

    val interpolator: TimeInterpolator

    /** Draws the shape centred on point; value runs from 0 (closed) to 1 (open). */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
