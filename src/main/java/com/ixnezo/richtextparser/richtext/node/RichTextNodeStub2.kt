/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixnezo.richtextparser.richtext.node

class RichTextNodeStub2
