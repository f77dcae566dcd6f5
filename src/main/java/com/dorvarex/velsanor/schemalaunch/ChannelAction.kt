/*
 * Holds an action string together with its extend string, carried inside ChannelData.
 */
package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelAction(
    val action: String,
    val extend: String
)
