/*
 * Holds one playlist's summary: its title, description, identifier and an integer music count.
 */
package com.dorvarex.velsanor.txmusic.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PlaylistBaseInfoSet(
    val Description: String,
    val MusicNum: Int,
    val PlaylistId: String,
    val Title: String
)
