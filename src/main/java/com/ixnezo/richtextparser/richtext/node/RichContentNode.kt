/*
 * Builds the rich text for the root "content" node and puts it on a view. Before the container
 * builds its spans, it passes the target view to ViewStyleApplier.applyStoredStyle inside
 * sureCallInUI. Callers then either get the result through a callback or have it set on a TextView
 * with link clicks turned on. The apply* variants differ only in how the RichTextNodeParam is
 * built, and each turns a null result into an empty builder.
 */
package com.ixnezo.richtextparser.richtext.node

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.ixnezo.richtextparser.framework.kt.sureCallInUI
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import app.richtext.RichTextNodeParam

/**
 * 跟部节点后续添加一些附加操作
 */
@RichTextNodeName(name = "content")
class RichContentNode : RichTextNodeContainer() {
    override suspend fun toSpannableString(
        view: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        // The view's style step comes before the children are turned into spans; with a null view
        // that step is skipped and only the text is built.
        sureCallInUI {
            view?.let { ViewStyleApplier.applyStoredStyle(it) }
        }
        return super.toSpannableString(view, param)
    }

    suspend fun apply2TextViewWithCallback(
        view: View,
        param: RichTextNodeParam,
        onApply: (SpannableStringBuilder) -> Unit
    ) {
        // A null result from the node tree becomes an empty builder, so onApply never gets null
        // and the callback runs inside sureCallInUI.
        val spannableStringBuilder = toSpannableString(view, param) ?: SpannableStringBuilder()
        sureCallInUI {
            onApply(spannableStringBuilder)
        }
    }

    suspend fun TextView.applyStringBuilder(
        strBuilder: SpannableStringBuilder
    ) {
        sureCallInUI {
            this@applyStringBuilder.run {
                // Without LinkMovementMethod, click spans such as UrlClickSpan show in the text
                // but get no touch events, so action nodes would not react.
                this.movementMethod = LinkMovementMethod.getInstance()
                text = strBuilder
            }
        }
    }

    suspend fun applyWithDefaultParam(textView: TextView) {
        val spannableStringBuilder =
            toSpannableString(textView, RichTextNodeParam()) ?: SpannableStringBuilder()
        textView.applyStringBuilder(spannableStringBuilder)
    }

    suspend fun applyWithImageLoader(
        textView: TextView,
        imageLoader: IRichTextCallBack.IRichTextImageLoader
    ) {
        // Only the image loader is given; the rest of the param keeps the values its constructor
        // sets.
        val spannableStringBuilder = toSpannableString(
            textView,
            RichTextNodeParam(imageLoader)
        ) ?: SpannableStringBuilder()
        textView.applyStringBuilder(spannableStringBuilder)
    }

    suspend fun applyWithParam(textView: TextView, param: RichTextNodeParam) {
        val spannableStringBuilder =
            toSpannableString(textView, param) ?: SpannableStringBuilder()
        textView.applyStringBuilder(spannableStringBuilder)
    }
}
