/*
 * Draws a fixed-size horizontal position indicator for browsing topics: a light rounded track with
 * a darker rounded thumb whose offset reflects index out of sum. Callers move it through
 * setCurIndex, which stores the values and invalidates so onDraw repaints. onMeasure ignores the
 * parent's constraints and reports the dp-derived size. With fewer than two items, a plain white
 * bar fills the area instead of the track.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.dorvarex.velsanor.framework.util.ScreenUtils2

/**
 * 话题下涉及到查看历史话题时，使用此view提醒用户当前位置情况
 * 正常情况下，显示浅色背景条，并在其上绘制深色滑块和移动；
 * 如果当前只剩一个话题，则只显示占满的矩形条
 */
class TopicScrollTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The height is also the diameter of every end circle, so each cap radius below is viewHeight
     * / 2.
     */
    private val viewHeight = ScreenUtils2.dipToPxFloat(6f)
    private val viewWidth = ScreenUtils2.dipToPxFloat(60f)
    private val barWidth = ScreenUtils2.dipToPxFloat(20f)
    private val bgColor = Color.parseColor("#FFF7F3")
    private val showColor = Color.parseColor("#FF6959")

    /**
     * 笔
     */
    private val paint = Paint()

    /**
     * 下标
     */
    private var index = 0

    /**
     * 总共有几条信息
     */
    var sum = 0

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // A sum of 0 or 1 lands here, and returning early also keeps the offset formula from
        // dividing by sum - 1 = 0.
        if (sum < 2) {
            // 只剩下了一个，直接显示满屏
            paint.color = Color.WHITE
            canvas?.drawRect(0f, 0f, viewWidth.toFloat(), (viewHeight).toFloat(), paint)
            return
        }
        // 左边圆点
        paint.color = bgColor
        canvas?.drawCircle(viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        // 右边圆点
        canvas?.drawCircle(viewWidth - viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        // 细线
        canvas?.drawRect(viewHeight / 2f, 0f, viewWidth - viewHeight / 2f, viewHeight.toFloat(), paint)
        // 移动点
        val max = viewWidth - barWidth
        // Maps index 0..sum-1 linearly onto 0..(60 - 20) dp; e.g. sum 5, index 2 gives 2/4 * 40 =
        // 20 dp, so the thumb spans 20 to 40 dp. Index is used as given, without clamping.
        val offset = index.toFloat() / (sum - 1) * max
        paint.color = showColor
        // 左边半圆
        canvas?.drawCircle(viewHeight / 2f + offset, viewHeight / 2f, viewHeight / 2f, paint)
        // 右边半圆
        canvas?.drawCircle(barWidth + offset - viewHeight / 2f, viewHeight / 2f, viewHeight / 2f, paint)
        // 细线
        canvas?.drawRect(viewHeight / 2f + offset, 0f, barWidth + offset - viewHeight / 2f, viewHeight.toFloat(), paint)
    }

    /**
     * 固定使用dp换算出的宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever super measured, so match_parent or other layout sizes have no effect.
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * 设置当前的下标
     */
    fun setCurIndex(index: Int, sum: Int = -1) {
        // -1 means keep the previous sum, so callers can move the thumb without restating the
        // count.
        if (sum != -1) {
            this.sum = sum
        }
        this.index = index
        invalidate()
    }

}
