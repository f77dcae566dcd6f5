/*
 * Immutable holder of two strings, action and extend, nested inside ChannelData.
 */
package com.dorvarex.velsanor.schemalaunch.channel

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelAction(
        val action: String,
        val extend: String
)
