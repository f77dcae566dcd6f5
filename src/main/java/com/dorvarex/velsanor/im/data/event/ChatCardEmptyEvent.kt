/*
 * Bundles a chat message, a content string and its toast bean into one immutable SlyMessage.
 */
package com.dorvarex.velsanor.im.data.event

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.NoChatCardToastBean

import tv.athena.core.sly.SlyMessage

/**
 * As a data class, two events with equal fields compare equal.
 */
@DontProguardClass
data class ChatCardEmptyEvent(
    val msg: Msg,
    val content: String,
    val bean: NoChatCardToastBean
) : SlyMessage
