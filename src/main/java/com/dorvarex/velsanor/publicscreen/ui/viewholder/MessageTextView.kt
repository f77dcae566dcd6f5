/*
 * Text view for chat messages that survives drawing failures and can indent the first line of a
 * spannable message.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.log3.Logger2

class MessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    var TAG = "MessageTextView"

    override fun onDraw(canvas: Canvas?) {
        // Any throwable from the normal draw is logged instead of crashing the list, and drawing
        // stops for that pass.
        try {
            super.onDraw(canvas)
        } catch (e: Throwable) {
            Logger2.i(TAG, "spacial text not use")
        }
    }

    fun getSpannableString(length: Int, description: SpannableStringBuilder): SpannableStringBuilder {
        // Indents only the first line by length pixels (later lines get 0), across the whole text.
        // The builder passed in is changed and returned.
        description.setSpan(
            LeadingMarginSpan.Standard(length, 0),
            0, description.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return description
    }
}
