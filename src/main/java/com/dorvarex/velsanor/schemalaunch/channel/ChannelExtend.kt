/*
 * Immutable record of an integer type, a needJump flag and string content.
 */
package com.dorvarex.velsanor.schemalaunch.channel

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelExtend(
    val type: Int,
    val needJump: Boolean,  // 是否需要跳转
    val content: String
)
