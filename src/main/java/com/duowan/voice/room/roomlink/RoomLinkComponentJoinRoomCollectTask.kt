package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope

private class RoomLinkComponentJoinRoomCollectTask(private val component: RoomLinkComponent) {
    /**
     * This suspends within the given scope, and cancelling that scope stops it at its next
     * suspension.
     */
    suspend fun run(scope: CoroutineScope) {
        // Joined the media room (sid, uid): the seats' remote videos are placed.
        com.duowan.voice.zeus.ThunderManager.joinRoomFlowReadOnly.collect {
            component.doAddRemoteVideoAndStartPreview()
        }
    }
}
