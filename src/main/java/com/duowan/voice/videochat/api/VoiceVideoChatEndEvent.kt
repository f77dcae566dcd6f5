/*
 * Carries a uid, a duration and a business type as an immutable Sly message for subscribers.
 */
package com.duowan.voice.videochat.api

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class VoiceVideoChatEndEvent(val uid: Long, val duration: Int, val businessType: BusinessType) : SlyMessage
