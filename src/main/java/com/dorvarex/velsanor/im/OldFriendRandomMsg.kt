package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 老友在线、查看了我的打招呼消息
 */
@DontProguardClass
data class OldFriendRandomMsg(
    val isAudio: Boolean,
    val uid: Long,
    val url: String,
    val duration: Int,
    val isOfficialSend: Boolean = false,
    val sourceType: Int,
    val msg: String
)
