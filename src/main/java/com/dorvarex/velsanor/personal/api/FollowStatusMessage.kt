/*
 * Carries one follow-state change, followed or not, for a user id as a SlyMessage.
 */
package com.dorvarex.velsanor.personal.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class FollowStatusMessage(var isFollow: Boolean, var followUid: Long) : SlyMessage
