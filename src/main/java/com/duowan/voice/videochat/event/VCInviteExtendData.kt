/*
 * Holds two extension strings, bzClientExtend and bzServerExtend, neither of which may be null.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VCInviteExtendData(
	val bzClientExtend: String,
	val bzServerExtend: String
)
