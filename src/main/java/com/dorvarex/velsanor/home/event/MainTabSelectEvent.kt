/*
 * A SlyMessage that carries one mutable tab name string.
 */
package com.dorvarex.velsanor.home.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class MainTabSelectEvent(
    var tabName: String
) : SlyMessage
