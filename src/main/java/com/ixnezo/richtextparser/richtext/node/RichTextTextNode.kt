/*
 * Models a text element of the rich markup. Its fields are tagged with attribute names, and it
 * turns its unescaped text into a styled Android span string. setText stores the unescaped text.
 * toSpannableString returns null for empty text and otherwise wraps the result of
 * createSpannableString in a builder. encodeExtra writes the stored text back out.
 * createSpannableString chooses between one TextStyleSpan that carries every setting and separate
 * platform spans for size, color and underline.
 */
package com.ixnezo.richtextparser.richtext.node

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import com.ixnezo.richtextparser.richtext.annotation.RichTextAttributeName
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import com.ixnezo.richtextparser.richtext.annotation.coder.ColorAttributeCoder
import com.ixnezo.richtextparser.xml.xmlobjdecode.ValueParser
import app.display.LogManager
import app.richtext.RichTextNodeParam
import richtext.span.TextStyleSpan
import nodewriter.NodeWriter

/**
 * <text>
 */
@RichTextNodeName(name = "text")
open class RichTextTextNode : RichTextNode() {
    /**
     * Raw size text such as "14sp" or "20px". ValueParser.parseDimen converts it to pixels, and a
     * null or unreadable value leaves the size unset.
     */
    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "size")
    var fontSize: String? = null

    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "underline")
    var underline: Boolean? = null

    @kotlin.jvm.JvmField
    @RichTextAttributeName(coder = ColorAttributeCoder::class, name = "color")
    var color: Int? = null

    /**
     * Read from the attribute named "algin". A null value is treated as "bottom", and any other
     * value forces the TextStyleSpan path.
     */
    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "algin")
    var align: String? = null

    /**
     * Any non-null padding string forces the TextStyleSpan path, even one parseDimen cannot read;
     * there an unreadable value becomes 0 pixels.
     */
    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "paddingleft")
    var paddingLeft: String? = null

    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "paddingtop")
    var paddingTop: String? = null

    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "paddingright")
    var paddingRight: String? = null

    @kotlin.jvm.JvmField
    @RichTextAttributeName(name = "paddingbottom")
    var paddingBottom: String? = null


    /**
     * Holds text that is already unescaped. An empty value means the node produces no span.
     */
    @JvmField
    var text: String = ""

    fun createSpannableString(view: View?, msg: String, param: RichTextNodeParam?): SpannableString {
        val spannableString = SpannableString(msg)

        // For fontSize "14sp", size is the sp-to-pixel result. For "20px" it is 20, and a bare
        // number is read as dp.
        val size = ValueParser.parseDimen(fontSize)
        LogManager.instance.info("RichTextTextNode","[toSpannableString] fontsize=$fontSize size=$size")
        val _align = align ?: "bottom"
        val _paddingLeft = ValueParser.parseDimen(paddingLeft)
        val _paddingTop = ValueParser.parseDimen(paddingTop)
        val _paddingRight = ValueParser.parseDimen(paddingRight)
        val _paddingBottom = ValueParser.parseDimen(paddingBottom)

        // Plain spans only for bottom alignment without any padding attribute
        if(_align != "bottom" || paddingLeft != null || paddingTop != null || paddingRight != null || paddingBottom != null) {
            // Every span covers the whole string. INCLUSIVE_EXCLUSIVE lets text inserted at the
            // start take the style, but not text appended at the end.
            spannableString.setSpan(
                TextStyleSpan().apply {
                    textSize = size?.toFloat()
                    color = this@RichTextTextNode.color
                    verticalAlignment = _align
                    underline = this@RichTextTextNode.underline
                    paddingLeft = _paddingLeft ?: 0
                    paddingTop = _paddingTop ?: 0
                    paddingRight = _paddingRight ?: 0
                    paddingBottom = _paddingBottom ?: 0
                }, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            if (size != null) {
                // size is already in pixels, so dip is false; passing true would scale it a second
                // time.
                val sizeSpan: android.text.style.AbsoluteSizeSpan =
                    android.text.style.AbsoluteSizeSpan(size, false)
                spannableString.setSpan(
                    sizeSpan,
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            color?.apply {
                spannableString.setSpan(
                    ForegroundColorSpan(this),
                    0,
                    spannableString.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // Only an explicit true adds the underline; null and false both leave it off.
            if (underline == true) {
                spannableString.setSpan(
                    UnderlineSpan(), 0, spannableString.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    }

    override fun setText(content: String) {
        // Stores the unescaped form, so the spans and encodeExtra see characters such as < rather
        // than entities.
        text = ValueParser.unescapeXml(content)
    }

    override suspend fun toSpannableString(
        view: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        // Empty text yields null instead of an empty builder.
        if(text.isEmpty()) return null

        val spannable = createSpannableString(view, text, param)
        return SpannableStringBuilder(spannable)
    }

    override fun encodeExtra(writer: NodeWriter) {
        writer.write(text)
    }

    override fun setAttribute(name: String, value: String) {
        super.setAttribute(name, value)
    }
}
