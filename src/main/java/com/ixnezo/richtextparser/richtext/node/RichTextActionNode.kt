/*
 * Turns an "action" node into clickable text. Its children's spans are copied into a new builder,
 * and one UrlClickSpan is laid over that whole range. The span carries url, the onClickLink
 * callback from the param and the underline flag; url is read through UrlAttributeCoder.
 */
package com.ixnezo.richtextparser.richtext.node

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import com.ixnezo.richtextparser.richtext.UrlClickSpan
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import app.richtext.RichTextNodeParam

@RichTextNodeName(name = "action")
class RichTextActionNode : RichTextNodeContainer() {
    @RichTextAttributeName(name = "underline")
    @JvmField
    var underline: Boolean? = null

    @RichTextAttributeName(name = "url", coder = UrlAttributeCoder::class)
    @JvmField
    var url: String = ""

    override suspend fun toSpannableString(
        view: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        // A new builder is used so the click span covers only this node's own text.
        val currentStringBuilder = SpannableStringBuilder()
        val strBuilder = super.toSpannableString(view, param)
        if (strBuilder != null) {
            currentStringBuilder.append(strBuilder)
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text the parent appends right before or after this range
        // is not pulled into the link.
        currentStringBuilder.setSpan(
            /**
             * 此为关键步骤，在下方 action 中的内容最后步骤中赋值点击事件，通知外部
             */
            UrlClickSpan(url, param.onClickLink, underline),
            0,
            currentStringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return currentStringBuilder
    }
}
