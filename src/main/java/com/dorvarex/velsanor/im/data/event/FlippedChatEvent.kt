/*
 * SlyMessage carrying a mutable invite-or-open flag and a nullable source string that defaults to
 * empty.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class FlippedChatEvent(
    var isInviteOrOpen: Boolean,
    var from: String? = ""
) : SlyMessage
