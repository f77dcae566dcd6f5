/*
 * SlyMessage carrying one mutable, non-null from string.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class ShowGiftBarEvent(var from: String) : SlyMessage
