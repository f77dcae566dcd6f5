/*
 * Holds the send-gift guide settings: a switch, a period defaulting to 24 * 60 = 1440, and a list
 * of time and content pairs.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SendGiftGuideConfig(
    val isOpenFunc: Boolean = false,
    val period: Int = 24 * 60,
    val timesAndContent: MutableList<TimesAndContentBean> = mutableListOf()
) {
    @DontProguardClass
    data class TimesAndContentBean(val time: Int, val content: String)
}
