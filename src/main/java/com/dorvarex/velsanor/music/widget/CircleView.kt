/*
 * Draws a filled circle in the color set by the circle_color attribute, centred in the view with a
 * radius of half the shorter side. setScale grows or shrinks it around its centre through the
 * view's scale, without changing its layout size.
 */
package com.dorvarex.velsanor.music.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorvarex.velsanor.blinddate.R

class CircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleView)
        // The default of 0 is fully transparent, so without circle_color the circle is invisible.
        val color = array.getColor(R.styleable.CircleView_circle_color, 0)
        array.recycle()
        paint.setColor(color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        // Integer division: a 100x60 view gives r = 30, and an odd side such as 61 gives r = 30 as
        // well.
        val r = if (w > h) h / 2 else w / 2
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), r.toFloat(), paint)
    }

    fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}
