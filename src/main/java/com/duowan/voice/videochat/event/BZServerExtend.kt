package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 后台返回过来的额外字段
 */

@DontProguardClass
data class BZServerExtend(
	val payerUids: List<Long>?,
	val incomeUids: List<Long>?,
	val incomeContent: String?
)
