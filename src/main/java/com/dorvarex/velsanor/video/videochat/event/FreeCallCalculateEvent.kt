/*
 * Immutable SlyMessage carrying a freeTime value, compared by value as a data class.
 */
package com.dorvarex.velsanor.video.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class FreeCallCalculateEvent(val freeTime: Long) : SlyMessage
