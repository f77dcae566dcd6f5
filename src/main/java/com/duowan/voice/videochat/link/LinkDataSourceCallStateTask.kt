/*
 * Reacts to a call state change by calling cancelInvite with true.
 */
package com.duowan.voice.videochat.link

internal suspend fun LinkDataSource.handleCallStateChanged() = cancelInvite(true)
