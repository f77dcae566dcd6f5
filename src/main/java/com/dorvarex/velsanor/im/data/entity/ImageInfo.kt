/*
 * Holds image URLs and pixel size for storage through Room's prefixed column names.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import java.io.Serializable

data class ImageInfo(
        @ColumnInfo(name = "imageOriginUrl") var originUrl: String = "",
        @ColumnInfo(name = "imagethumbUrl") var thumbUrl: String = "",
        @ColumnInfo(name = "imageWidth") var width: Int = 0,
        @ColumnInfo(name = "imageHeight") var height: Int = 0,
        @Ignore var mimeType: String = ""
) : Serializable {
    override fun toString(): String {
        return "ImageInfo(originUrl='$originUrl', thumbUrl='$thumbUrl', width=$width, height=$height)"
    }
}
