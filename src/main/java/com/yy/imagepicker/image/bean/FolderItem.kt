/*
 * Describes one folder by name, path, cover image and image list. Equality and hash use only name
 * and path, so two folders with the same name and path match in sets or lookups even when their
 * images differ.
 */
package com.yy.imagepicker.image.bean

import java.util.ArrayList

data class FolderItem(
    var name: String = "", // 文件夹名称
    var path: String = "", // 文件夹目录
    var cover: ImageItem? = null, // 封面展示的图片
    var images: ArrayList<ImageItem> = ArrayList() // 当前文件夹下所有图片的集合
) {
    override fun toString(): String {
        return "FolderItem(name=" + name +
                ", path=" + path +
                ", cover=" + cover +
                ", images=" + images +
                ")"
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is FolderItem) {
            val folder = obj as FolderItem?
            return this.name.equals(folder!!.name) && this.path.equals(folder.path)
        }
        // Anything that is not a FolderItem, null included, compares unequal.
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        // Built from the same two fields that equals compares, so equal folders hash alike.
        return 31 * name.hashCode() + path.hashCode()
    }
}
