/*
 * A TextView that logs and swallows any exception thrown while drawing, plus a helper that indents
 * text through a leading margin span.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.log3.Logger2

class MessageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var TAG = "MessageTextView"
    /**
     * Sets one LeadingMarginSpan over the whole builder, indenting the first line of each
     * paragraph by length pixels and later lines by 0; the builder is changed in place and also
     * returned.
     */
    fun getSpannableString(length: Int, description: SpannableStringBuilder): SpannableStringBuilder {
        description.setSpan(
            LeadingMarginSpan.Standard(length, 0),
            0, description.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return description
    }

    override fun onDraw(canvas: Canvas?) {
        kotlin.runCatching { super.onDraw(canvas) }.onFailure {
            Logger2.info(TAG,"spacial text not use")
        }
    }
}
