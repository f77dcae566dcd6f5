/*
 * Holds the VIP guide settings as one immutable value. The read, pin and withdraw guides each pair
 * an on/off flag with a daily show limit. The read guide also has a display length in seconds, and
 * the pin guide has an intimacy threshold. The expiry tips pair a flag with a window in days.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * All twelve properties are non-null and have no defaults, so every value must be given when an
 * instance is built.
 */
@DontProguardClass
data class VipGuideConfig(
    val msg_read_guide_enable: Boolean, // 是否开启已读引导 true:开启;false:关闭
    val msg_read_guide_time_second: Int, // 已读引导显示的时长,单位:秒
    val msg_read_guide_show_time_per_day: Int, // 每日已读引导提示的次数
    val session_top_guide_enable: Boolean, // 是否开启置顶引导 true:开启;false:关闭
    val session_top_guide_intimacy: Int, // 已结识大于某个好友亲密度的开启会话置顶提示
    val session_top_guide_show_time_per_day: Int, // 每日会话置顶引导提示的次数
    val withdraw_guide_enable: Boolean, // 是否开启撤回引导 true:开启;false:关闭
    val withdraw_guide_show_time_per_day: Int, // 每日撤回引导提示的次数
    val vip_before_expire_tips_enable: Boolean, // 是否开启到期前提示 true:开启;false:关闭
    val vip_before_expire_tips_day: Int, // 到期前多少天内提示
    val vip_after_expire_tips_enable: Boolean, // 是否开启过期后提示 true:开启;false:关闭
    val vip_after_expire_tips_day: Int, // 过期后多少天内提示
)
