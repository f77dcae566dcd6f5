/*
 * Background video settings; only enable and videos can be reassigned after construction.
 */
package com.dorvarex.velsanor.home.data.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class QuickMatchBgVideoConfig(
    var enable: Boolean,
    val playCount: Int,
    val newPlayer: Boolean,
    val urlPrefix: String,
    var videos: List<MatchBgVideo>
)
