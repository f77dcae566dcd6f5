/*
 * Holds a title, content and two buttons, each with tip text and a jump URL; all fields default to
 * empty strings.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class NoChatChanceToastBean(
    val title: String = "",
    val content: String = "",
    val button1Tips: String = "",
    val button1jumpUrl: String = "",
    val button2Tips: String = "",
    val button2jumpUrl: String = ""
)
