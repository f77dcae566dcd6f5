/*
 * Draws an image span shifted vertically so the drawable sits at the top, middle or bottom of its
 * line. It takes the right and bottom edges of the drawable's bounds as its width and height. When
 * RichTextSettings.enabled is set, the drawn image is also outlined.
 */
package richtext.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.ixnezo.richtextparser.richtext.RichTextSettings

/**
 * 按 verticalAlignment（top / center / bottom）对齐绘制图片的 ImageSpan
 */
class VerticalImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    var verticalAlignment: String = "bottom"

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = drawable
        val width = b.bounds.right
        val height = b.bounds.bottom
        // For "center", top 0, bottom 40 and a 20 px image give 10. Unknown values fall back to
        // bottom alignment, lifted by the font descent when the span is baseline-aligned.
        val transY = when(verticalAlignment) {
            "top" -> top
            "center" -> {
                (bottom - top - height) / 2 + top
            }
            else -> {
                var offset = bottom - height
                if (mVerticalAlignment == ALIGN_BASELINE) {
                    offset -= paint.fontMetricsInt.descent
                }
                offset
            }
        }

        canvas.apply {
            save()
            translate(x, transY.toFloat())
            b.draw(canvas)
            // When RichTextSettings.enabled is true, the image area is outlined.
            if (RichTextSettings.enabled) {
                val sb = StringBuilder()
                sb.append("param region:(").append(x).append(", ").append(top).append(", ").append(y).append(", ").append(bottom).append(") ")
                sb.append("show region:(").append(x).append(", ").append(transY).append(", ").append(x + width).append(", ").append(transY + height).append(") ")
                sb.append("descent=").append(paint.fontMetricsInt.descent).append(" ")
                paint.style = Paint.Style.STROKE
                // This runs after translate, so (0,0) is the image's top-left corner; the passed
                // paint is left in STROKE style.
                canvas.drawRect(Rect(0, 0, width, height), paint)
            }
            restore()
        }
    }
}
