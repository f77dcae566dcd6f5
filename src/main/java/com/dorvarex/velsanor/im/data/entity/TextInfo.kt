/*
 * Wraps a message's text content, stored in the Room column textContent.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import java.io.Serializable

// 文本内容
data class TextInfo(
        @ColumnInfo(name = "textContent")
        var content: String
) : Serializable {

        override fun toString(): String {
                return "TextInfo(content='$content')"
        }
}
