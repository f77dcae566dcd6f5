/*
 * Holds IM list settings: an avatar style number plus icon and link strings.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Unset fields fall back to avatar style 1 and empty strings.
 */
@DontProguardClass
data class ImConfig(
    /**
     *IM列表左侧头像样式
     */
    val im_avatarStyle: Int = 1,
    // customer service
    val im_customIconUrl: String = "",
    // group chat
    val im_groupChatIconUrl: String = "",
    // Recent visitors
    val im_belriBexIconUrl: String = "",
    // Unreplied
    val im_unReceiverReplyIconUrl: String = "",

    val im_partnerUrl: String = "",
)
