/*
 * Holds plain text, highlighted text and a click callback for a text span.
 */
package com.dorvarex.velsanor.im.util.span

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class SpanEntity(
    var normalText: String, // 非高亮文本
    var highlightText: String, // 高亮文本
    var callback: () -> Unit // 回调
) {

    /**
     * Equality compares normalText only; highlightText and callback are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return (this.normalText == (other as SpanEntity).normalText)
    }
}
