/*
 * Mirrors SpfImcustom.DynamicMsg as a serializable entity with Room columns, copying the same five
 * fields in both directions. convertFromPb overwrites this instance and returns it for chaining.
 * convertToDynamicMsg builds a separate proto and does not touch this object.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

/**
 * Every field has a default, so an empty instance can be created first and then filled by
 * convertFromPb.
 */
data class DynamicInfo(
    @ColumnInfo(name = "dynamicInfoTitle")
    var title: String = "",
    @ColumnInfo(name = "dynamicInfoContent")
    var content: String = "",
    @ColumnInfo(name = "dynamicInfoTime")
    var time: Long = 0,
    @ColumnInfo(name = "dynamicInfoImageUrl")
    var imageUrl: String = "",
    @ColumnInfo(name = "dynamicInfoDynamicId")
    var dynamicId: Long = 0
) : Serializable {

    /**
     * Works in place: all five fields are replaced by the input's values, and nothing is checked.
     */
    fun convertFromPb(input: SpfImcustom.DynamicMsg): DynamicInfo {
        this.title = input.title
        this.content = input.content
        this.time = input.time
        this.imageUrl = input.imageUrl
        this.dynamicId = input.dynamicId
        return this
    }

    override fun toString(): String {
        return "DynamicInfo(title='$title', content='$content', time='$time', imageUrl='$imageUrl', dynamicId=$dynamicId)"
    }

    fun convertToDynamicMsg(): SpfImcustom.DynamicMsg {
        val dProto = SpfImcustom.DynamicMsg()
        dProto.title = title
        dProto.content = content
        dProto.time = time
        dProto.imageUrl = imageUrl
        dProto.dynamicId = dynamicId
        return dProto
    }
}
