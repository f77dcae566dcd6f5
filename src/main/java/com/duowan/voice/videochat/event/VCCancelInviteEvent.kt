/*
 * SlyMessage pairing the isCancelInvite flag with an inviteUid; both are required and cannot be
 * changed.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class VCCancelInviteEvent(
	val isCancelInvite: Boolean,
	val inviteUid: Long
) : SlyMessage
