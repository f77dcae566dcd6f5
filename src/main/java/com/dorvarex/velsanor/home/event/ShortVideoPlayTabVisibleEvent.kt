/*
 * Message with a mutable flag telling whether the short-video tab shows.
 */
package com.dorvarex.velsanor.home.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class ShortVideoPlayTabVisibleEvent(var visible: Boolean): SlyMessage
