/*
 * SlyMessage with one immutable nullable firstCharge flag, false when omitted.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class SpanVideoChatEvent(val firstCharge:Boolean? = false) : SlyMessage
