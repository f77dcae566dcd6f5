/*
 * Immutable SlyMessage carrying an isCancelInvite flag together with an inviteUid value.
 */
package com.dorvarex.velsanor.video.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class VCCancelInviteEvent(val isCancelInvite: Boolean, val inviteUid: Long) : SlyMessage
