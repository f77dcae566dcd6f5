/*
 * A SlyMessage carrying an optional room cover URL and title, both nullable and empty by default,
 * with showView defaulting to true.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
class MinimizeRoomEvent(val roomCoverUrl: String? = "",
                        val roomTitle : String? = "",
                        val showView: Boolean? = true) : SlyMessage
