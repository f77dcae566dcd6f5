/*
 * Converts sp and dp values to whole pixels from a context's display metrics; the one-argument
 * overloads use RichTextSettings.appContext.
 */
package app.display

import android.content.Context
import android.graphics.Point
import android.util.TypedValue

object DimensionUtils {


    private val points = arrayOfNulls<Point>(2)

    fun spToPx(context: Context, spValue: Float): Int {
        val metrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics).toInt()
    }

    fun spToPx(spValue: Float): Int {
        return spToPx(com.ixnezo.richtextparser.richtext.RichTextSettings.appContext, spValue)
    }


    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds positive results to the nearest pixel: 10dp at density 2.625 gives
        // 26.75 + 0.5, truncated to 27. spToPx truncates without this step.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun dpToPx(dpValue: Float): Int {
        return dpToPx(com.ixnezo.richtextparser.richtext.RichTextSettings.appContext, dpValue)
    }
}
