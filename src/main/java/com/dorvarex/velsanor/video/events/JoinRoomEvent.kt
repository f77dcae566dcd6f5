/*
 * Immutable SlyMessage data class reporting a join result: the sid, the hasPwd flag and whether it
 * succeeded.
 */
package com.dorvarex.velsanor.video.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class JoinRoomEvent(val sid: Long, val hasPwd: Boolean, val isSuc: Boolean) : SlyMessage
