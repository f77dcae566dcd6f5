/*
 * Serializes rich text nodes to XML by wrapping the root node's encoded output in a richtext
 * element.
 */
package com.ixnezo.richtextparser.richtext.encode

import com.ixnezo.richtextparser.richtext.node.RichContentNode

class RichTextEncoder

fun buildRichTextXmlString(
    encode: RichTextEncodeState
): String = xmlwriter.buildString {
    node("richtext") {
        encode.root.encode(this)
    }
}

/**
 * Like buildRichTextXmlString, but starts from any RichContentNode directly.
 */
fun RichContentNode.toRichText(): String = xmlwriter.buildString {
    node("richtext") {
        this@toRichText.encode(this)
    }
}
