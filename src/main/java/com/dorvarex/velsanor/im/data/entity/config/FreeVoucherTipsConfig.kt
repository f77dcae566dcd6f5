/*
 * Immutable free-voucher tip settings: an enable flag, the text placed before and after a
 * duration, the message, and a Long dismiss time.
 */
package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeVoucherTipsConfig(
    val enable: Boolean,
    val durationPrefix: String, //持续时间前缀
    val durationSuffix: String, //持续时间后缀
    val tips: String, //消息内容
    val dismissTime: Long //消息消失时间
)
