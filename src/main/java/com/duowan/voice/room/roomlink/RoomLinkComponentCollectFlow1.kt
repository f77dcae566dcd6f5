package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope

private class RoomLinkComponentCollectFlow1(private val component: RoomLinkComponent) {
    /**
     * This suspends within the given scope, and cancelling that scope stops it at its next
     * suspension.
     */
    external suspend fun run(scope: CoroutineScope)
}
