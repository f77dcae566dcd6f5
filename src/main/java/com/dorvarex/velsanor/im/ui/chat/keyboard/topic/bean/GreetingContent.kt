/*
 * Holds one greeting's title and its body text.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class GreetingContent(
    val title: String,
    val content: String,
)
