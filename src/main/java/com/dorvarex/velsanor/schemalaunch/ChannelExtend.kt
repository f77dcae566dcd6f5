package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 流量统计之 extend 扩展字段
 */
@DontProguardClass
data class ChannelExtend(
    // 渠道类型
    val type: Int,
    // 是否需要跳转,true:需要，false:不需要
    val needJump: Boolean,
    // 渠道描述
    val content: String
)
