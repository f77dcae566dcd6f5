/*
 * Declares opening a live room with optional entry flags and converting an untyped user object
 * into VelsanorUser.UserInfo.
 */
package com.duowan.voice.videochat.api

import android.content.Context

import com.velsanor.proto.nano.VelsanorUser

interface IMediaCenter {
    /**
     * @param showGift  是否需要显示礼物划开框
     */
    fun toLiveRoom(context: Context, from: String, sid: Long? = 0, position: String? = "-1",
                   requestSeat: Boolean? = false, showBeautyPrepare: Boolean? = false,
                   showGift: Boolean? = false, showChatRoom: Boolean? = false, liveBzType: Int? = 0)

    /**
     * The input is untyped and the result nullable, so callers must handle a null result.
     */
    fun convertUserInfo(user: Any?): VelsanorUser.UserInfo?
}
