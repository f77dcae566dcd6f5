/*
 * Adapts a settable three-argument function into the rich-text image loader callback: it forwards
 * the url and desired size, ignores the timeout, and yields null while no function is set.
 */
package com.ixnezo.richtextparser.richtext.node

import android.graphics.drawable.Drawable
import com.ixnezo.richtextparser.richtext.api.IRichTextCallBack
import kotlin.jvm.functions.Function3

class FunctionImageLoader : IRichTextCallBack.IRichTextImageLoader {
    var urlLoaderFunction: Function3<String, Int, Int, Drawable?>? = null

    override fun loadImageUrl(
        url: String,
        desirW: Int,
        desirH: Int,
        timeoutMs: Int
    ): Drawable? {
        return urlLoaderFunction?.invoke(url, desirW, desirH)
    }
}
