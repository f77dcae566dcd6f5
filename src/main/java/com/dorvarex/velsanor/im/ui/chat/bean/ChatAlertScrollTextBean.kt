/*
 * Settings for a scrolling chat alert: scroll count, time per screen width, and separate female
 * and male text lists.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChatAlertScrollTextBean(
    val scrollCount: Int,
    val scrollScreenWidthTime: Int,
    val imFemaleAlertText: List<String>,
    val imMaleAlertText: List<String>
)
