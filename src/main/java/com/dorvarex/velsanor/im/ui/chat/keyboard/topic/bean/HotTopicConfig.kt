package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * im_show_hot_topic: 控制IM输入框热门话题入口
 * im_hot_topic_shake_time：入口晃动的时间间隔
 * im_hot_topic_cache: 是否缓存热门话题数据
 */
@DontProguardClass
data class HotTopicConfig(val im_show_hot_topic: Boolean, val im_hot_topic_shake_time: Int, val im_hot_topic_cache: Boolean)
