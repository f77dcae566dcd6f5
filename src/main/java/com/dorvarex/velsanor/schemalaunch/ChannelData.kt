/*
 * Pairs a channel code and token with the ChannelAction they belong to.
 */
package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelData(
    val channelCode: String,
    val token: String,
    val data: ChannelAction
)
