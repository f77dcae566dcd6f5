/*
 * Message type holding a mutable invite-or-open flag and an optional, nullable source string that
 * defaults to empty.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FlippedChatEvent(
    var isInviteOrOpen: Boolean,
    var from: String? = ""
) : SlyMessage
