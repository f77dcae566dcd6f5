package com.duowan.voice.videochat.link

/**
 * Delegates entirely to payRelationDataExt and returns its result.
 */
internal fun LinkDataSource.sendInviteAfterLoad() = payRelationDataExt()
