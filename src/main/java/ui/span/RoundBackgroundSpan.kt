/*
 * Replaces a text range with the same text drawn on a rounded-rectangle background, shifted by a
 * start margin and padded on both sides.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 圆角文字背景
 *
 */
class RoundBackgroundSpan(
        private val mBackgroundColor: Int,
        private val mTextColor: Int,
        private val mCornerRadius: Float,
        private val mPaddingStart: Float,
        private val mPaddingEnd: Float,
        private val mMarginStart: Float
) : ReplacementSpan() {


    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = paint.measureText(text.subSequence(start, end).toString())
        // The background starts at x plus the margin, is as wide as the text plus both paddings,
        // and fills the line from top to bottom. For example, with margin 4, paddings 6 and 6 and
        // text width 40 at x 0, the rect runs from 4 to 56.
        val rect = RectF(x + mMarginStart, top.toFloat(), x + mMarginStart + mPaddingStart + width + mPaddingEnd, bottom.toFloat())
        /*
         * 根据各参数画圆角背景
         */
        paint.color = mBackgroundColor
        canvas.drawRoundRect(rect, mCornerRadius, mCornerRadius, paint)

        // The shared paint keeps this text colour after drawing.
        paint.color = mTextColor
        // Centres the glyphs vertically. Ascent is negative, so subtracting half of descent plus
        // ascent moves the baseline below the rect's midpoint.
        val offsetY = rect.top + rect.height() / 2 - (paint.descent() + paint.ascent()) / 2

        canvas.drawText(text, start, end, x + mMarginStart + mPaddingStart, offsetY, paint)
    }

    /**
     * fm is left untouched. toInt truncates, so a width of 56.7 reports 56.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val width = paint.measureText(text.subSequence(start, end).toString())
        return (mMarginStart + mPaddingStart + width + mPaddingEnd).toInt()
    }
}
