/*
 * Immutable pair of a video url and its cover string, compared by value.
 */
package com.dorvarex.velsanor.home.data.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MatchBgVideo(
    val url: String,
    val cover: String
)
