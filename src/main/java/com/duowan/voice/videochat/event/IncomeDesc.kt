/*
 * Immutable pair of income content text and a duration in seconds.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class IncomeDesc(
	val content: String,
	val durationSeconds: Int
)
