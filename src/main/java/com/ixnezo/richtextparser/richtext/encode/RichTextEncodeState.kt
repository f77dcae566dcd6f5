/*
 * Holds encoding state: a fresh root RichContentNode and the node currently written into, which
 * starts at the root.
 */
package com.ixnezo.richtextparser.richtext.encode

import com.ixnezo.richtextparser.richtext.api.IRichTextNode
import com.ixnezo.richtextparser.richtext.node.RichContentNode

open class RichTextEncodeState {
    val root: RichContentNode = RichContentNode()

    var currentNode: IRichTextNode = root
}
