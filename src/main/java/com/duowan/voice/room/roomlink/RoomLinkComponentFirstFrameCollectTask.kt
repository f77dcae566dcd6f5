package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope

private class RoomLinkComponentFirstFrameCollectTask(private val component: RoomLinkComponent) {
    /**
     * This suspends within the given scope, and cancelling that scope stops it at its next
     * suspension.
     */
    suspend fun run(scope: CoroutineScope) {
        // The first video frame of a remote user (uid as text) marks that user's seat.
        com.duowan.voice.zeus.ThunderManager.remoteVideoPlayFlowReadOnly.collect { uid ->
            uid.toLongOrNull()?.let { component.roomLinkView?.getSeatListView()?.findSeatViewWithUid(it) }
                ?.updateFirstFrameRenderCallbacked(true)
        }
    }
}
