/*
 * Holds the avatar URL, nickname and content text shown in a floating window, with its type set to
 * VIDEO unless another FloatWindowType is given.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VideoAudioFloatWindowParam(
        val avatarUrl: String?,
        val nickName: String?,
        val content: String?,
        val type: FloatWindowType = FloatWindowType.VIDEO
) :FloatWindowParam(type)
