/*
 * Turns an icon markup node into a spannable holding one inline image. Attribute values arrive
 * through setAttribute, which handles "size" here and passes every other name to the base class's
 * reflective field decoding; encodeExtra writes size back, since it is not an annotated field.
 * toSpannableString works out a desired size and calls loadDrawable, which tries the image loader
 * first and then the image builder, with a nine-patch branch and an alpha step. The drawable is
 * then offset by its padding and wrapped in a VerticalImageSpan. If no drawable loads, the result
 * is an empty builder.
 */
package com.ixnezo.richtextparser.richtext.node

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.ixnezo.richtextparser.framework.kt.getDimenPixelSize
import com.ixnezo.richtextparser.framework.kt.getDrawableId
import com.ixnezo.richtextparser.framework.kt.sureNoCallInUI
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.RichTextSettings
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import app.display.LogManager
import nodewriter.NodeWriter
import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import richtext.span.VerticalImageSpan

/**
 *<pre>
 *     desc   : 图标
 *</pre>
 */
@RichTextNodeName(name = "icon")
class RichTextIconNode : RichTextNode() {

    // 由 size 属性解析出的 px{size}dp 尺寸
    var size: Int? = null
        private set

    @RichTextAttributeName(name = "width")
    @JvmField
    var width: String? = null

    @RichTextAttributeName(name = "height")
    @JvmField
    var height: String? = null

    @RichTextAttributeName(name = "paddingleft")
    @JvmField
    var paddingLeft: String? = null

    @RichTextAttributeName(name = "paddingtop")
    @JvmField
    var paddingTop: String? = null

    @RichTextAttributeName(name = "iconResId")
    @JvmField
    var iconResId: String? = null

    /**
     * Filled from the attribute named "algin" and used as the span's vertical alignment;
     * toSpannableString falls back to "bottom" when it is null.
     */
    @RichTextAttributeName(name = "algin")
    @JvmField
    var align: String? = null

    /**
     * Defaults to an empty string rather than null, so loadDrawable can always pass it to the
     * loader and scan it for ".9.".
     */
    @RichTextAttributeName(coder = UrlAttributeCoder::class, name = "url")
    @JvmField
    var url: String = ""

    @RichTextAttributeName(name = "cornerDimen")
    @JvmField
    var cornerDimen: String? = null

    @RichTextAttributeName(name = "circle")
    @JvmField
    var circle: Boolean? = null

    @RichTextAttributeName(name = "scaleType")
    @JvmField
    var scaleType: String? = null

    /**
     * Only values in [0, 1) change the drawable, and they are scaled to 0..255 in loadDrawable;
     * null or 1 leaves the drawable's own alpha.
     */
    @RichTextAttributeName(name = "alpha")
    @JvmField
    var alpha: Float? = null

    override fun setAttribute(name: String, value: String) {
        when (name) {
            "size" -> {
                // The value names a dimen resource: for example size "16" looks up the dimen
                // "px16dp" in the app package.
                val resId = RichTextSettings.appContext.resources
                    .getIdentifier("px${value}dp", "dimen", RichTextSettings.appContext.packageName)
                // getIdentifier returns 0 when no such resource exists, so an unknown size leaves
                // size null and width and height apply instead.
                size = if (resId == 0) null else getDimenPixelSize(resId)
            }
            else -> super.setAttribute(name, value)
        }
    }

    override fun encodeExtra(writer: NodeWriter) {
        // The local copy lets the null check smart-cast the mutable property.
        val s = size
        if (s != null) {
            writer.write("size", s.toString())
        }
        super.encodeExtra(writer)
    }

    fun loadDrawable(param: RichTextNodeParam, desirW: Int, desirH: Int): Drawable? {
        // The image loader is tried first; only a null result falls through to the image builder
        // below.
        var loadDrawable: Drawable? = param.imageLoader?.loadImageUrl(this.url, desirW, desirH, 10000)
        if (loadDrawable != null) {
            return loadDrawable
        }
        // Missing options become neutral defaults: drawable id 0, corner 0, circle false and an
        // empty scale type.
        val buildParam = RichTextImageBuildParam(
            10000L, this.url,
            if (iconResId != null) iconResId!!.getDrawableId() else 0,
            ValueParser.parseDimen(cornerDimen) ?: 0, circle ?: false,
            desirW, desirH, scaleType ?: ""
        )
        // 以 .9. 结尾附近的地址按点九图处理
        val pos = this.url.indexOf(".9.")
        // The address counts as nine-patch only when ".9." starts within its last ten characters:
        // "a.9.png" has lastIndex 6 and pos 1, and 1 >= -3 passes.
        if (pos >= 0 && pos >= this.url.lastIndex - 9) {
            loadDrawable = param.imageBuilder?.getBitmapAwait(buildParam)
                ?.apply { density = 320 }?.let {
                    NinePatchChunk.create9PatchDrawable(
                        RichTextSettings.appContext,
                        it, ""
                    )
                }
        } else {
            loadDrawable = param.imageBuilder?.getDrawableAwait(buildParam)
        }
        loadDrawable?.apply {
            val alpha = this@RichTextIconNode.alpha ?: 1f
            // For example alpha 0.5 gives (0.5 * 255).toInt() = 127, while a negative value is
            // ignored.
            if (alpha < 1f && alpha >= 0f) {
                this.alpha = (alpha * 255).toInt()
            }
        }
        return loadDrawable
    }

    override suspend fun toSpannableString(
        view: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        return sureNoCallInUI {
            val spb = SpannableStringBuilder()
            // A resolved size overrides both width and height, so the icon is asked for as a
            // square; with neither set, 0 is passed.
            val desirW = size ?: ValueParser.parseDimen(width) ?: 0
            val desirH = size ?: ValueParser.parseDimen(height) ?: 0
            val drawable = loadDrawable(param, desirW, desirH)
            if (null != drawable) {
                // The placeholder text only carries the span; the image replaces all six
                // characters because the span covers the whole length.
                val span = SpannableString("[icon]")
                val paddingLeft = ValueParser.parseDimen(paddingLeft) ?: 0
                val paddingTop = ValueParser.parseDimen(paddingTop) ?: 0
                // The bounds use the drawable's intrinsic size, not desirW or desirH, and the
                // padding only shifts the image inside the span.
                drawable.bounds = Rect(
                    paddingLeft,
                    paddingTop,
                    paddingLeft + drawable.intrinsicWidth,
                    paddingTop + drawable.intrinsicHeight
                )
                LogManager.info(
                    "RichTextIconNode",
                    "load drawable success w=${drawable.intrinsicWidth} h=${drawable.intrinsicHeight} bounds=${drawable.bounds} desirW=$desirW desirH=$desirH"
                )
                val img = VerticalImageSpan(drawable)
                img.verticalAlignment = align ?: "bottom"
                span.setSpan(img, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spb.append(span)
            }
            // When no drawable was loaded, this builder is still empty, so the icon adds no text.
            spb
        }
    }
}
