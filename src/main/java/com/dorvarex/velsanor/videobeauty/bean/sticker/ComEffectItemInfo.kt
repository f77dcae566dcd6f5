/*
 * Immutable data holder for one effect item; its id, name, md5, url and thumb match the arguments
 * that the sticker download methods take.
 */
package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ComEffectItemInfo(
    val id: Int,
    val operationType: String,
    val name: String,
    val md5: String,
    val tip: String,
    val thumb: String,
    val dynamicThumb: String,
    val url: String,
    val recommendPic: String,
    val topicName: String,
    val resourceType: String,
    val extend: String,
    val expandJson: String
)
