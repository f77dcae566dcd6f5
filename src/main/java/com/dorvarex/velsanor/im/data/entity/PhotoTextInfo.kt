/*
 * Holds one photo-text item; Room maps four fields to photo-prefixed columns, photoTextId keeps
 * its own name, and Serializable allows Java serialization.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import java.io.Serializable

/**
 * 图文信息
 */
data class PhotoTextInfo(
    @ColumnInfo(name = "photoTitle")
    var title: String,           //标题
    @ColumnInfo(name = "photoPicUrl")
    var picUrl: String,          //图文url
    @ColumnInfo(name = "photoDesc")
    var desc: String,            //描述
    @ColumnInfo(name = "photoJumpUrl")
    var jumpUrl: String,         //跳转url
    var photoTextId: Long        //图文Id
) : Serializable {
    /**
     * Prints every field in declaration order.
     */
    override fun toString(): String {
        return "PhotoTextInfo(title='$title', picUrl='$picUrl', desc='$desc', jumpUrl='$jumpUrl', photoTextId=$photoTextId)"
    }
}
