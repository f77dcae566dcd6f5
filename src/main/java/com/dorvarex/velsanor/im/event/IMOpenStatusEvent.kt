/*
 * SlyMessage data class with one mutable open flag, compared by that flag.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class IMOpenStatusEvent(var isOpen: Boolean): SlyMessage
