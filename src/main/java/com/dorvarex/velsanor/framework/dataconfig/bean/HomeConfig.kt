/*
 * Holds home screen settings as an immutable data class: tab layout flags, style numbers for the
 * male and female recommendation adapters, a banner width-to-height ratio, and strings for icons
 * and backgrounds.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Every parameter has a default, so a bare instance has false flags, zero styles, empty strings
 * and a 1.37 banner ratio.
 */
@DontProguardClass
data class HomeConfig(
    // 顶部导航栏是否居中
    val home_isCenterTabLayout: Boolean = false,
    // 认识样式
    val home_recommendMaleAdapterStyle: Int = 0,
    // 认识样式
    val home_recommendFemaleAdapterStyle: Int = 0,
    // 首页顶部背景
    val home_topBackground: String = "",
    // 首页tabLayout中间是否显示大图标
    val home_tabLayoutCenterBigIcon: Boolean = false,
    // 首页banner宽高比例
    val home_bannerWHScale: Float = 1.37f,
    // 推荐心动图标
    val home_recommendHeartBeatIcon: String = "",
    // 推荐心动图标（置灰）
    val home_recommendHeartBeatIconGray: String = "",
    // 推荐搭讪图标
    val home_recommendStrikeUpIcon: String = "",
    // 表白礼物背景
    val home_confessionGiftOrdinaryBg: String = "",
    val home_confessionGiftAdvancedBg: String = "",
    // 速配
    val home_speed_dating_male_bg: String = "",
    val home_speed_dating_male_icon: String = ""
)
