/*
 * Holds an audio URL, an integer duration and a played flag, stored by Room under the columns
 * audioUrl, audioDuration and audioHasPlay.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import java.io.Serializable

data class AudioInfo(
        @ColumnInfo(name = "audioUrl")
        var url: String,
        @ColumnInfo(name = "audioDuration")
        var duration: Int,
        @ColumnInfo(name = "audioHasPlay")
        var hasPlay: Boolean
): Serializable {
    override fun toString(): String {
        return "AudioInfo(url='$url', duration=$duration, hasPlay=$hasPlay)"
    }
}
