/*
 * Holds one emoticon group: id, name, normal and selected thumbnails, extra JSON text, and its
 * emoticon items.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ComEmoticonGroupInfo(
    val id: Int,
    val name: String,
    val thumb: String,
    val selectedThumb: String,
    val groupExpandJson: String,
    val emoticons: List<ComEmoticonItemInfo>
)
