/*
 * Immutable data holder for one effect group, with its id, name, thumbnails, extra JSON text and
 * list of items.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ComEffectGroupInfo(
    val id: Int,
    val name: String,
    val thumb: String,
    val selectedThumb: String,
    val groupExpandJson: String,
    val icons: List<ComEffectItemInfo>
)
