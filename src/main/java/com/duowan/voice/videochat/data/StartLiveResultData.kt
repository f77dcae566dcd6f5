/*
 * Immutable result pairing an integer code with a message string.
 */
package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class StartLiveResultData(val code: Int, val message: String)
