/*
 * An event message that carries a user id and whether that user is now blocked.
 */
package com.dorvarex.velsanor.profile.been

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class BlockResultEvent(val uid: Long, val isBlockNow: Boolean) : SlyMessage
