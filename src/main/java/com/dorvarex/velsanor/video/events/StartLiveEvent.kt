/*
 * SlyMessage carrying a sid and a success flag; it is not a data class, so equality compares
 * identity.
 */
package com.dorvarex.velsanor.video.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class StartLiveEvent(val sid: Long, val isSuc: Boolean) : SlyMessage
