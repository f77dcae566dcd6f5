package com.dorvarex.velsanor.videobeauty.bean.sticker

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * <p>
 * description: 表情实体类
 * </p>
 */
@DontProguardClass
data class ComEmoticonItemInfo(
    val id: Int,
    val operationType: String,
    val name: String,
    val md5: String,
    val tip: String,
    val thumb: String,
    val url: String,
    val recommendPic: String,
    val topicName: String,
    val resourceType: String,
    val expandJson: String
)
