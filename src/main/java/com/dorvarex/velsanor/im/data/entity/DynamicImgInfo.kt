/*
 * Holds an icon URL and an SVGA URL as Room columns and turns them into a
 * SpfImcustom.DynamicPlayMsg proto.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

data class DynamicImgInfo(
        @ColumnInfo(name = "dynamicIcon")
        val icon: String,
        @ColumnInfo(name = "dynamicSvgaUrl")
        val svgaUrl: String
) : Serializable {
    override fun toString(): String {
        return "DynamicImgMsg(icon='$icon', svgaUrl='$svgaUrl')"
    }

    /**
     * Builds a new proto on every call and copies both fields into it, leaving this object
     * unchanged.
     */
    fun convertToDynamicPlayMsg(): SpfImcustom.DynamicPlayMsg {
        val dProto = SpfImcustom.DynamicPlayMsg()
        dProto.icon = icon
        dProto.svgaUrl = svgaUrl
        return dProto
    }
}
