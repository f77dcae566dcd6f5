/*
 * Resumes an acceptance by calling accept with a null argument.
 */
package com.duowan.voice.videochat.link

internal suspend fun LinkDataSource.resumeAccept() = accept(null)
