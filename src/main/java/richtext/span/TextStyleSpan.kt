/*
 * Draws a text range as a replacement span with its own size, color and underline, horizontal
 * padding around the measured text, and a chosen vertical placement in the line. getSize and draw
 * both build their paint through createTextPaint, so the reserved width matches the drawn glyphs.
 * getSize also widens the line's font metrics by the top and bottom padding.
 */
package richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.style.ReplacementSpan
import com.ixnezo.richtextparser.richtext.RichTextSettings

/**
 * 可设置字号、颜色、下划线、内边距及垂直对齐（top / center / bottom）的文本 Span
 */
class TextStyleSpan : ReplacementSpan() {

    var textSize: Float? = null
    var color: Int? = null

    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0

    var underline: Boolean? = null

    /**
     * Only "top" and "center" move the text; any other value, including the default, draws on the
     * given baseline.
     */
    var verticalAlignment: String = "bottom"

    override fun draw(
        canvas: Canvas,
        text: CharSequence, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.apply {
            save()

            var fixY = y
            val content = text.subSequence(start, end)
            val tp = createTextPaint(paint)
            val fontMetrics = tp.fontMetricsInt
            when (verticalAlignment) {
                "top" -> {
                    // Raises the baseline by the spare height between the line box and the font's
                    // top-to-bottom span. For example, a 40 px line with fm.top -22 and fm.bottom
                    // 6 moves the text up 12.
                    fixY -= (bottom - top - (fontMetrics.bottom - fontMetrics.top))
                }
                "center" -> {
                    // Compares the glyph midpoint (y+ascent to y+descent) with the line midpoint.
                    // For example, y 30, ascent -20, descent 5, top 0 and bottom 40 give 22 versus
                    // 20, so y becomes 28.
                    val centerX = (fontMetrics.ascent + fixY + fixY + fontMetrics.descent) / 2
                    val centerY = (top + bottom) / 2
                    fixY -= centerX - centerY
                }
            }

            drawText(content.toString(), x+paddingLeft, fixY.toFloat(), tp)
            if (RichTextSettings.enabled) {
                tp.style = Paint.Style.STROKE
                val width = tp.measureText(content.toString()).toInt()
                canvas.drawRect(Rect(x.toInt(), top, x.toInt()+width+paddingLeft+paddingRight, bottom), tp)
            }
            restore()
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ): Int {

        val content = text.subSequence(start, end)
        val tp = createTextPaint(paint)
        //设置文本测量范围
        fontMetricsInt?.also {
            it.ascent = tp.fontMetricsInt.ascent - paddingTop
            it.descent = tp.fontMetricsInt.descent + paddingBottom
            it.bottom = tp.fontMetricsInt.bottom + paddingBottom
            it.top = tp.fontMetricsInt.top - paddingTop
            it.leading = tp.fontMetricsInt.leading
        }
        return tp.measureText(content.toString()).toInt() + paddingLeft + paddingRight
    }

    /**
     * A TextPaint argument is modified in place rather than copied, and null settings keep the
     * paint's own values.
     */
    fun createTextPaint(srcPaint: Paint) : TextPaint {
        return (srcPaint as? TextPaint ?: TextPaint(srcPaint)).apply {
            this@TextStyleSpan.textSize?.apply { setTextSize(this) }
            this@TextStyleSpan.color?.apply { setColor(this) }
            underline?.apply { isUnderlineText = this }
        }
    }
}
