/*
 * Immutable holder for two strings, bzClientExtend and bzServerExtend, compared by value.
 */
package com.dorvarex.velsanor.video.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VCInviteExtendData(val bzClientExtend: String, val bzServerExtend: String)
