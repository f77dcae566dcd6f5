/*
 * Serializable, fully defaulted media descriptor: a numeric type code with URL, pixel size,
 * duration, remote address and cover URL, all mutable.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import java.io.Serializable

data class MediaItem(
        var type: Int = 0, // 0 混合文字 1文字 2音频 3图片
        var url: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var duration: Int = 0,
        var remote: String = "",
        var coverUrl: String = ""
) : Serializable {
    /**
     * Named type codes; TYPE_VIDEO adds 4 beyond the codes listed beside the field.
     */
    companion object{
        const val TYPE_MIX = 0
        const val TYPE_TEXT = 1
        const val TYPE_AUDIO = 2
        const val TYPE_PIC = 3
        const val TYPE_VIDEO = 4
    }
}
