/*
 * Resumes a cancellation by calling cancelInvite with a null argument.
 */
package com.duowan.voice.videochat.link

internal suspend fun LinkDataSource.resumeCancelInvite() = cancelInvite(null)
