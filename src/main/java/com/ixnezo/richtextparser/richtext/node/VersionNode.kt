/*
 * Stores the min and max bounds of a "version" node, taken from its attributes. The node produces
 * no text and encodes each bound only when it differs from its default.
 */
package com.ixnezo.richtextparser.richtext.node

import android.text.SpannableStringBuilder
import android.view.View
import com.ixnezo.richtextparser.richtext.annotation.RichTextNodeName
import nodewriter.NodeWriter
import app.richtext.RichTextNodeParam

/**
 * 版本限制
 */
@RichTextNodeName(name = "version")
class VersionNode : RichTextNode() {

    var min: String = ""
    /**
     * Defaults to the decimal string of Int.MAX_VALUE; encodeExtra compares against this exact
     * string.
     */
    var max: String = Int.MAX_VALUE.toString()

    /**
     * Any name other than min or max is delegated to the base class.
     */
    override fun setAttribute(name: String, value: String) {
        when (name) {
            "min" -> {
                min = value
            }
            "max" -> {
                max = value
            }
            else -> super.setAttribute(name, value)
        }
    }

    override fun encodeExtra(writer: NodeWriter) {

        if (min.isNotEmpty()) {
            writer.writeAttribute("min", min)
        }

        // This is a string comparison, so a max that equals the default numerically but is written
        // differently is still encoded.
        if (max != Int.MAX_VALUE.toString()) {
            writer.writeAttribute("max", max)
        }


        super.encodeExtra(writer)
    }

    override suspend fun toSpannableString(
        textView: View?,
        param: RichTextNodeParam
    ): SpannableStringBuilder? {
        return null
    }
}
