/*
 * Describes one image or video by name, path, MIME type, pixel size, byte size, add time and
 * duration, and is Serializable. Equality and hash use only path, so two items with the same path
 * but different sizes or times are equal and collapse in sets.
 */
package com.yy.imagepicker.image.bean

import java.io.Serializable

data class ImageItem(
    var name: String = "", // 图片的名字
    var path: String = "", // 图片的路径
    var mimeType: String = "", // 图片的类型
    var width: Int = 0, // 图片的宽度
    var height: Int = 0, // 图片的高度
    var size: Long = 0, // 图片的大小
    var addTime: Long = 0, // 图片的创建时间
    var duration: Long = 0 // 视频时长
) : Serializable {
    override fun toString(): String {
        return "ImageItem(name=" + name +
                ", path=" + path +
                ", mimeType=" + mimeType +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", addTime=" + addTime +
                ", duration=" + duration +
                ")"
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is ImageItem) {
            val item = obj as ImageItem?
            return this.path.equals(item!!.path)
        }
        // Anything that is not an ImageItem, null included, compares unequal.
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        // Matches equals, which compares path alone.
        return path.hashCode()
    }

    companion object {
        const val CameraMimeType: String = "camera"
    }
}
