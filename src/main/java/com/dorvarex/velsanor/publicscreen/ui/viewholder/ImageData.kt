/*
 * Immutable record of an image's URL, width, height and whether it is remote.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ImageData(
    val url: String,
    val width: Int,
    val height: Int,
    val isRemote: Boolean
)
