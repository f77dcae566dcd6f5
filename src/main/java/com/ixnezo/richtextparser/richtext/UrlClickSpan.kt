/*
 * A clickable text span that logs its URL on tap and passes it to an optional listener; underline
 * is drawn only on request.
 */
package com.ixnezo.richtextparser.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.display.LogManager
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack

private const val TAG = "RichTextUtil"

class UrlClickSpan(
    var url: String,
    val listener: IRichTextCallBack.IClickLink?,
    val isUnderLine: Boolean?,
): ClickableSpan() {
    override fun onClick(widget: View) {
        LogManager.instance.info(TAG, "onClick action = $url")
        listener?.onClickLink(this.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // A null isUnderLine counts as false, so no underline is drawn.
        ds.isUnderlineText = isUnderLine == true
    }
}
