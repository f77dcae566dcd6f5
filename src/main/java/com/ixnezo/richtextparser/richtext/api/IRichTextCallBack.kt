/*
 * Declares the callbacks the rich text code relies on for building images, loading them by URL and
 * reacting to link clicks.
 */
package com.ixnezo.richtextparser.richtext.api

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.richtext.RichTextImageBuildParam

interface IRichTextCallBack {
    /**
    富文本图片Builder
     */
    interface IRichTextImageBuilder {
        fun getBitmapAwait(param: RichTextImageBuildParam): Bitmap?
        fun getDrawableAwait(param: RichTextImageBuildParam): Drawable?
    }

    fun interface IRichTextImageLoader {
        /**
         * Takes the desired size and a timeout in milliseconds, and may return null instead of a
         * Drawable.
         */
        fun loadImageUrl(url: String, desirW: Int, desirH: Int, timeoutMs: Int): Drawable?
    }

    /**
    点击回调
     */
    fun interface IClickLink {
        fun onClickLink(link: String)
    }
}
