/*
 * Declares RichTextSpanStub, an empty class with no members.
 */
package richtext.span

class RichTextSpanStub
