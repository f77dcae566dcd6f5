/*
 * Displays each set text with a non-breaking space appended, while getText hands back the text
 * exactly as the caller last set it.
 */
package com.dorvarex.velsanor.commonresource.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class LastSpacingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var originalText: CharSequence? = ""

    override fun setText(text: CharSequence, type: BufferType) {
        originalText = text ?: return super.setText(text, type)
        super.setText("$originalText\u00A0", type) // 文字末尾添加空格
    }

    override fun getText(): CharSequence? {
        // Returning the stored text keeps the padding out of reads, so reading the text and
        // setting it again does not stack spaces.
        return originalText
    }
}
