/*
 * Applies the attributes of a "textview" node (background url or colour, height, max width,
 * paddings and margins) to an existing Android View instead of producing text. toSpannableString
 * first loads the background drawable inside sureNoCallInUI, then applies every attribute inside
 * sureCallInUI. loadDrawable asks the caller's imageLoader first and falls back to imageBuilder,
 * with a separate nine-patch path. Dimension strings go through ValueParser.parseDimen, and a null
 * result leaves that view property untouched.
 */
package com.ixnezo.richtextparser.richtext.node

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.UiThread
import com.ixnezo.richtextparser.framework.kt.sureCallInUI
import com.ixnezo.richtextparser.framework.kt.sureNoCallInUI
import com.ixnezo.richtextparser.framework.kt.setViewBackground
import com.ixnezo.richtextparser.framework.ninepatch.NinePatchChunk
import com.ixnezo.richtextparser.richtext.RichTextSettings
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import com.ixnezo.richtextparser.richtext.annotation.coder.UrlAttributeCoder
import app.richtext.RichTextImageBuildParam
import app.richtext.RichTextNodeParam
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser

@RichTextNodeName(name = "textview")
class RichTextViewNode : RichTextNode() {

    @RichTextAttributeName(name = "bottompadding")
    @JvmField
    var bottomPadding: String? = null

    @RichTextAttributeName(name = "bottommargin")
    @JvmField
    var bottomMargin: String? = null

    @RichTextAttributeName(name = "topmargin")
    @JvmField
    var topMargin: String? = null

    @RichTextAttributeName(name = "height")
    @JvmField
    var height: String? = null

    /**
     * 设置最大宽度
     */
    @RichTextAttributeName(name = "maxwidth")
    @JvmField
    var maxWidth: String? = null

    /**
     * 设置left边界
     */
    @RichTextAttributeName(name = "leftmargin")
    @JvmField
    var leftMargin: String? = null

    /**
     * 设置right边界
     */
    @RichTextAttributeName(name = "rightmargin")
    @JvmField
    var rightMargin: String? = null

    /**
     * Decoded by UrlAttributeCoder; when it is null, loadDrawable hands an empty url to the
     * loaders.
     */
    @RichTextAttributeName(
        name = "bkurl",
        coder = UrlAttributeCoder::class
    )
    @JvmField
    var bkUrl: String? = null

    /**
     * Decoded into an int by ColorAttributeCoder; it is only applied when no background drawable
     * was loaded.
     */
    @RichTextAttributeName(
        name = "bkcolor",
        coder = ColorAttributeCoder::class
    )
    @JvmField
    var bkColor: Int? = null

    @RichTextAttributeName(name = "leftpadding")
    @JvmField
    var leftPadding: String? = null

    @RichTextAttributeName(name = "toppadding")
    @JvmField
    var topPadding: String? = null

    @RichTextAttributeName(name = "rightpadding")
    @JvmField
    var rightPadding: String? = null

    override suspend fun toSpannableString(
        textView: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        // With no view there is nothing to style, so this returns null before any image loading.
        textView ?: return null
        // Assigned in the loading block and read in the UI block, so the UI block only sees a
        // drawable that the loading block has already stored.
        var bkDrawable: Drawable? = null
        //Drawable的获取，是比较费时的操作，这里我们在子线程（sureNoCallInUI）进行加载
        sureNoCallInUI {
            bkDrawable = loadDrawable(param, 0, 0)
        }
        //然后，将Drawable设置到view
        sureCallInUI {
            // A loaded drawable takes precedence, and bkColor is used only as a fallback.
            if (bkDrawable != null) {
                textView.setViewBackground(bkDrawable!!)
            } else {
                bkColor?.let { textView.setBackgroundColor(it) }
            }
            // Height changes only when it parses and the view already has layout params; otherwise
            // the existing height stays.
            val h = ValueParser.parseDimen(height)
            h?.run {
                val lp = textView.layoutParams
                if (lp != null) {
                    lp.height = this
                    textView.layoutParams = lp
                }
            }

            this@RichTextViewNode.applyPadding(textView, param)
            this@RichTextViewNode.applyMargins(textView, param)
            // Max width exists only on TextView, so other views skip it; the local maxWidth
            // shadows the String field.
            if (textView is TextView) {
                val maxWidth = ValueParser.parseDimen(maxWidth)
                if (maxWidth != null) {
                    textView.maxWidth = maxWidth
                }
            }
        }

        // This node contributes no text, so its whole effect is on the view.
        return null
    }

    /**
     * Only views whose layout params are MarginLayoutParams get margins, and each side is
     * overwritten only if its string parses. For example, if only leftMargin parses, only the left
     * margin changes.
     */
    @UiThread
    fun applyMargins(view: View?, param: RichTextNodeParam) {
        val vLp = view?.layoutParams

        val viewLayoutParams = vLp as? ViewGroup.MarginLayoutParams
        if (viewLayoutParams != null) {
            val pLe = ValueParser.parseDimen(leftMargin)
            val pTp = ValueParser.parseDimen(topMargin)
            val pRT = ValueParser.parseDimen(rightMargin)
            val pBm = ValueParser.parseDimen(bottomMargin)
            if (pLe != null || pTp != null || pRT != null || pBm != null) {
                pLe?.run { viewLayoutParams.leftMargin = this }
                pTp?.run { viewLayoutParams.topMargin = this }
                pRT?.run { viewLayoutParams.rightMargin = this }
                pBm?.run { viewLayoutParams.bottomMargin = this }
                // Reassigning the params makes the view apply them; this is skipped when no side
                // parsed.
                view?.layoutParams = viewLayoutParams

            }
        }
    }

    /**
     * 加载需要设置的图片
     */
    fun loadDrawable(param: RichTextNodeParam, desirW: Int, desirH: Int): Drawable? {
        // A null bkUrl becomes "", so the loaders always receive a non-null url; both paths pass a
        // 10000 ms timeout.
        val url = bkUrl ?: ""
        //步骤1：首先，我们尝试寻求外部是否有覆写方法
        if (null != param.imageLoader) {
            val d = param.imageLoader?.loadImageUrl(
                url, desirW, desirH,
                10000
            )
            // The external result is returned only when it is non-null; a null drawable falls
            // through to imageBuilder.
            Unit.takeIf { d != null }?.apply { return d }
        }
        //步骤2：如果没有覆写，我们直接使用内部默认实现；构造一个 RichTextImageBuildParam
        val ip = RichTextImageBuildParam(
            timeoutms = 10000,
            url = url,
            desirWidth = desirW,
            desirHeight = desirH
        )

        //默认使用 imageBuilder.getDrawableAwait 进行加载
        //对于 9.png 需要进行单独处理
        val isNinePatchLike = url.indexOf(".9.").let { it >= 0 && it >= url.lastIndex - 9 }

        //如果可能是 9.png, 则优先适配9.png的加载
        return if (isNinePatchLike) {
            // A url counts as nine-patch when ".9." starts at an index of at least lastIndex - 9.
            // For "a/b.9.png", the index is 3 and lastIndex is 8, so 3 >= -1 and it counts; an
            // empty url gives -1 and does not count. The bitmap must be loaded so a drawable can
            // be built from it.
            val bmp = param.imageBuilder?.getBitmapAwait(ip)
            if (bmp != null) {
                // A fixed density is set on the bitmap before it is wrapped, and a failed bitmap
                // load yields null.
                bmp.density = 320
                NinePatchChunk.create9PatchDrawable(
                    RichTextSettings.appContext, bmp, ""
                )
            } else {
                null
            }
        } else {
            // This yields null when no imageBuilder is supplied.
            param.imageBuilder?.getDrawableAwait(ip)
        }
    }

    /**
     * Holds defaults for a view's styling: height WRAP_CONTENT, maxWidth Int.MAX_VALUE,
     * bkDrawableRes 0, and null for the colour, paddings and margins.
     */
    data class ResetViewInfo(
        var bkColor: Int? = null,
        var bkDrawableRes: Int? = 0,
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        var maxWidth: Int = Int.MAX_VALUE,
        var leftpadding: Int? = null,
        var toppadding: Int? = null,
        var rightpadding: Int? = null,
        var bottompadding: Int? = null,

        var leftmargin: Int? = null,
        var topmargin: Int? = null,
        var rightmargin: Int? = null,
        var bottommargin: Int? = null
    )

    /**
     * Sides that fail to parse keep the view's current padding, and setPadding runs only when at
     * least one side parses.
     */
    @UiThread
    fun applyPadding(textView: View?, param: RichTextNodeParam) {
        textView ?: return
        val pLe = ValueParser.parseDimen(leftPadding)
        val pTp = ValueParser.parseDimen(topPadding)
        val pRT = ValueParser.parseDimen(rightPadding)
        val pBm = ValueParser.parseDimen(bottomPadding)

        if (pLe != null || pTp != null || pRT != null || pBm != null) {
            textView.setPadding(
                pLe ?: textView.paddingLeft,
                pTp ?: textView.paddingTop,
                pRT ?: textView.paddingRight,
                pBm ?: textView.paddingBottom
            )
        }
    }
}
