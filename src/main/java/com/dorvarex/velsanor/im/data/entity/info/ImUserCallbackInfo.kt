/*
 * Stores a callback message's icon, title, content and state as Room columns; only the state is
 * var, so it can change after the object is built.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import java.io.Serializable

data class ImUserCallbackInfo( //信息图标
    @ColumnInfo(name = "userCallbackIcon")val userCallbackIcon: String = "", //信息标题
    @ColumnInfo(name = "userCallbackTitle")val userCallbackTitle: String = "", //信息内容
    @ColumnInfo(name = "userCallbackContent")val userCallbackContent: String = "", //信息状态：成功，失败，正在回传
    @ColumnInfo(name = "userCallbackState")var userCallbackState: Int = 0) : Serializable {
    /**
     * The three strings are quoted in the output, but the numeric state is not.
     */
    override fun toString(): String {
        return "ImUserCallbackInfo(userCallbackIcon='$userCallbackIcon', userCallbackTitle='$userCallbackTitle', userCallbackContent='$userCallbackContent', userCallbackState=$userCallbackState)"
    }
}
