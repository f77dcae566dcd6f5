/*
 * Renders a rich text node into spannable text from a suspending call, and the View may be null.
 */
package com.ixnezo.richtextparser.richtext.api

import android.text.SpannableStringBuilder
import android.view.View
import app.richtext.RichTextNodeParam

interface IRichTextNodeSpannableString {
    suspend fun toSpannableString(textView: View?, param: RichTextNodeParam): SpannableStringBuilder?
}
