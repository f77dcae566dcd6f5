/*
 * Holds the content of one history message, where typically one of several typed fields is set.
 * getContent picks a single Content by a fixed priority. The nested image, video and custom
 * classes are Content subclasses whose snake_case fields default to zero or empty, apart from the
 * custom class.
 */
package com.dorvarex.velsanor.im.data.remote

import com.syroren.im.model.chat.Content
import com.syroren.im.model.chat.contents.Audio
import com.syroren.im.model.chat.contents.Text
import android.util.Base64 as Base64Utils

class HistoryMsgContent {
    var text: Text? = null
    var audio: Audio? = null

    var image: HistoryMsgImage? = null
    var video: HistoryMsgVideo? = null


    var custom: HistoryMsgCustomContent? = null

    /**
     * Returns the first non-null field in the order text, audio, image, video, custom, so if
     * several are set, the earlier one wins; returns null if none are set.
     */
    fun getContent(): Content? {

        if (text != null) {
            return text
        }

        if (audio != null) {
            return audio
        }

        if (image != null) {
            return image
        }

        if (video != null) {
            return video
        }

        if (custom != null) {
            return custom
        }

        return null
    }

    data class HistoryMsgImage(
        val original_width: Int = 0,
        val original_height: Int = 0,
        val thumbnail_url: String = "",
        val original_url: String = ""
    ) : Content()


    data class HistoryMsgVideo(
        val video_size: Int = 0,
        val video_duration: Int = 0,
        val video_width: Int = 0,
        val video_height: Int = 0,
        val cover_width: Int = 0,
        val cover_height: Int = 0,
        val cover_url: String = "",
        val cover_thumbnail_url: String = "",
        val video_url: String = ""
    ) : Content()


    data class HistoryMsgCustomContent(
        val type: Int,
        val content: String
    ) : Content() {
        fun getData(): ByteArray {
            // Decodes with NO_WRAP; Android Base64 throws IllegalArgumentException when content is
            // not valid Base64.
            return Base64Utils.decode(content, Base64Utils.NO_WRAP)
        }
    }

    override fun toString(): String {
        return "HistoryMsgContent(text=$text, audio=$audio, image=$image, video=$video, custom=$custom)"
    }


}
