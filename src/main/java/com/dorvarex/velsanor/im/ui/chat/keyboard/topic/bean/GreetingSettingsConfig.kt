/*
 * Groups the greeting texts for starting greetings, opening fate and closing greetings.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class GreetingSettingsConfig(
    val startGreetings: GreetingContent,
    val openFate: GreetingContent,
    val closeGreetings: GreetingContent,
)
