/*
 * Holds the title, image URL and tips text for a free video match configuration.
 */
package com.dorvarex.velsanor.im.ui.videomatch.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeVideoMatchConfig(
    val title: String,
    val imageUrl: String,
    val tips: String
)
