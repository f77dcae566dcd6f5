/*
 * Immutable SlyMessage pairing a target user id with an integer business type.
 */
package com.dorvarex.velsanor.im.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class IMSendMsgSuccessEvent (
    val targetUid: Long,
    val imBizType: Int
): SlyMessage
