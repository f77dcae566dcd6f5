/*
 * Holds a rich-text toast, tips text and id, with value equality over all three. The @ColumnInfo
 * names give toast and tipsText their own Room column names, while richTextId keeps its property
 * name.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import java.io.Serializable

/**
 *<pre>
 * * <p>
 *  富文本
 *
 *</pre>
 */
data class RichTextInfo(
    @ColumnInfo(name = "richTextToast")
    var toast: String,
    @ColumnInfo(name = "richTextTips")
    var tipsText: String,
    var richTextId: Long
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichTextInfo) return false

        if (toast != other.toast) return false
        if (tipsText != other.tipsText) return false
        if (richTextId != other.richTextId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiply-by-31 pattern, in the same order that
        // equals checks them.
        var result = toast.hashCode()
        result = 31 * result + tipsText.hashCode()
        result = 31 * result + richTextId.hashCode()
        return result
    }

    override fun toString(): String {
        return "RichTextInfo(toast='$toast', tipsText='$tipsText', richTextId=$richTextId)"
    }


}
