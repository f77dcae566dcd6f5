/*
 * SlyMessage with a read-only, nullable firstCharge flag that defaults to false.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class SpanVideoChatEvent(
    val firstCharge: Boolean? = false
) : SlyMessage
