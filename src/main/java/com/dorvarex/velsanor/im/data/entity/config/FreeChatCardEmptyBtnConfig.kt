/*
 * Immutable settings for an empty free-chat card: an enable flag, its text, and the label and URL
 * of a button.
 */
package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeChatCardEmptyBtnConfig (
    val enable: Boolean,
    val context: String,
    val btnContext: String,
    val btnUrl: String
)
