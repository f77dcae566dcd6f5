/*
 * Holds the bitrate, definition label and size for one entry of a music response.
 */
package com.dorvarex.velsanor.ktv.components.player.data

import androidx.annotation.Keep

@Keep
data class DefinitionInfoSet(
    val Bitrate: Int,
    val Definition: String,
    val Size: Long
)
