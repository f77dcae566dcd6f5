/*
 * Immutable value holding a title and a content string for an invite dialog.
 */
package com.duowan.voice.videochat.data

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SendInviteDialogData(val title: String, val content: String)
