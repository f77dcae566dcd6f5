/*
 * A Serializable value holding a video URL plus its cover image URL, thumbnail and size. The
 * @ColumnInfo names map the cover fields to video-prefixed columns. Thumbnail, width and height
 * default to empty or 0, so only videoUrl and coverUrl are required.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import java.io.Serializable

data class VideoInfo(var videoUrl: String,

                     @ColumnInfo(name = "videoCoverUrl")
                     var coverUrl: String,

                     @ColumnInfo(name = "videoCoverThumbUrl")
                     var coverThumbUrl: String = "",

                     @ColumnInfo(name = "videoCoverWidth")
                     var coverWidth: Int = 0,

                     @ColumnInfo(name = "videoCoverHeight")
                     var coverHeight: Int = 0) : Serializable {

    override fun toString(): String {
        return "VideoInfo(videoUrl='$videoUrl', coverUrl='$coverUrl', coverThumbUrl='$coverThumbUrl', coverWidth=$coverWidth, coverHeight=$coverHeight)"
    }
}
