/*
 * SlyMessage with a nullable isClearFaceMaskComponent flag, which is false when omitted but may
 * still be null.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class FaceMaskDropDownEvent(
	val isClearFaceMaskComponent: Boolean? = false
) : SlyMessage
