/*
 * Immutable SlyMessage pairing a target user id with the msgUuid string.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class MissYouClickEvent (
    val targetUid: Long,
    val msgUuid: String
): SlyMessage
