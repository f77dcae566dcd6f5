/*
 * Wraps a result code and message around an optional ChannelData, which defaults to null.
 */
package com.dorvarex.velsanor.schemalaunch

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChannelTracerData(
    val code: Int,
    val message: String,
    val data: ChannelData? = null
)
