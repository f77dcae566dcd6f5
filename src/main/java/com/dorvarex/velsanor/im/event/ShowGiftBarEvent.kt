/*
 * SlyMessage with a required mutable source string and a nullable flag that defaults to false.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class ShowGiftBarEvent(
    var from: String,
    var autoNavigateToGuardTab: Boolean? = false
): SlyMessage
