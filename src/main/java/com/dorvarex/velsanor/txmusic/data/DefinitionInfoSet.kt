/*
 * Immutable record that pairs a bitrate and its definition name with a size value.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DefinitionInfoSet(
        val Bitrate: Int,
        val Definition: String,
        val Size: Long
)
