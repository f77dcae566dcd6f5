/*
 * Immutable record pairing a channel code and token with one nested ChannelAction.
 */
package com.dorvarex.velsanor.schemalaunch.channel

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelData(
        val channelCode: String,
        val token: String,
        val data: ChannelAction
)
