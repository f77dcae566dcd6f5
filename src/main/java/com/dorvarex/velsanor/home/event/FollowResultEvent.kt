/*
 * Message reporting, for a remote user id, whether a follow succeeded.
 */
package com.dorvarex.velsanor.home.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class FollowResultEvent(val remoteUid: Long, val followSuccess: Boolean) : SlyMessage
