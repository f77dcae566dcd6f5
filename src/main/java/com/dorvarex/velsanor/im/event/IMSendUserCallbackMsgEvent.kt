/*
 * Immutable SlyMessage data class of a target user id and a non-null source string, compared by
 * both.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class IMSendUserCallbackMsgEvent(
    val targetUid: Long,
    val from: String
) : SlyMessage
