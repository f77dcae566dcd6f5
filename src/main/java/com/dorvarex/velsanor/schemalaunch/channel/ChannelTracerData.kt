/*
 * Holds a code and message, while data defaults to null when no ChannelData is given.
 */
package com.dorvarex.velsanor.schemalaunch.channel

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelTracerData(
    val code: Int,
    val message: String,    // 提示信息
    val data: ChannelData? = null
)
