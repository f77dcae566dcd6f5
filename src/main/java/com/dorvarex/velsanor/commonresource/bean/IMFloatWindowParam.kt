/*
 * Holds the content of an IM float window; its type defaults to IM and is passed up to
 * FloatWindowParam.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class IMFloatWindowParam(
    val avatarUrl: String?,
    val nickName: String?,
    val content: String?,
    val skiplink: String? = null,
    val type: FloatWindowType = FloatWindowType.IM
):FloatWindowParam(
    type
)
