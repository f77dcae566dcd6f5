/*
 * Draws a fixed 60×6 dp scroll indicator: a light pill-shaped track with a 20 dp red pill whose
 * position reflects index out of sum. setCurIndex stores the values and invalidates, and onDraw
 * repaints from them. When sum is below two, a plain white rectangle is drawn instead.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.dorvarex.velsanor.framework.util.DensityUtils

class TopicScrollTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0): View(context, attrs, defStyleAttr) {
    private val viewHeight = DensityUtils.dp(6f)
    private val viewWidth = DensityUtils.dp(60f)
    private val barWidth = DensityUtils.dp(20f)
    private val bgColor = Color.parseColor("#FFF7F3")
    private val showColor = Color.parseColor("#FF6959")

    private val paint = Paint()
    private var index: Int = 0
    /**
     * This is the total number of positions. Values below 2 hide the bar.
     */
    var sum: Int = 0

    /**
     * A sum of -1 keeps the previous total, so callers can pass only the index while scrolling.
     */
    fun setCurIndex(index: Int, sum: Int = -1) {
        if(sum != -1) this.sum = sum
        this.index = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's measure specs, so the size is always 60×6 dp.
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // fewer than two pages: nothing to scroll, draw a blank area
        if(sum < 2) {
            paint.color = Color.WHITE
            canvas?.drawRect(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat(), paint)
            return
        }

        paint.color = bgColor

        // Two end circles with radius equal to half the height, joined by a rectangle, form the
        // rounded track.
        canvas?.drawCircle(viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        canvas?.drawCircle(viewWidth - viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        canvas?.drawRect(viewHeight / 2f, 0f, viewWidth - viewHeight / 2f, viewHeight.toFloat(), paint)

        // Maps index 0..sum-1 linearly onto 0..40 dp. For example, sum 3 and index 1 give 0.5 × 40
        // = 20 dp, so the bar spans 20–40 dp.
        val offset = index * 1f / (sum - 1) * (viewWidth - barWidth)
        paint.color = showColor
        canvas?.drawCircle(offset + viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        canvas?.drawCircle(offset + barWidth - viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        canvas?.drawRect(offset + viewHeight / 2f, 0f, offset + barWidth - viewHeight / 2f, viewHeight.toFloat(), paint)
    }
}
