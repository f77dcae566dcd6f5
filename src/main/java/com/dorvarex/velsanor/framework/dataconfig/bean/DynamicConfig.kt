package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Every field has a default, so each icon is an empty string, never null, when unset.
 */
@DontProguardClass
data class DynamicConfig(
        val dynamic_avatarStyle:Int = 2, //动态头像样式
        val dynamic_likeIcon:String = "", //喜欢 icon
        val dynamic_likeIconGrey:String = "", //喜欢 icon(灰色状态)
        val dynamic_commentIcon:String = "",// 评论 icon
        val dynamic_publishIcon:String = "",// 添加动态 icon
        val dynamic_noticeIcon:String = "" // 通知 icon
)
