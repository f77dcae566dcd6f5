/*
 * A text view that uses the typeface cached for the HagoNumber.ttf font and sets it once in init.
 */
package com.norvino.voicegroup.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.norvino.voicegroup.util.TypefaceCache

class NumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        applyFont(context)
    }

    fun applyFont(context: Context) {
        val tf: Typeface? = TypefaceCache.getTypeface("HagoNumber.ttf", context)
        // If the cache returns null, the view keeps the default typeface.
        if (tf != null) {
            typeface = tf
        }
    }
}
