/*
 * Immutable holder of an integer freeTime and a preConnectNotice text.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BizExtend(val freeTime: Int, val preConnectNotice: String)
