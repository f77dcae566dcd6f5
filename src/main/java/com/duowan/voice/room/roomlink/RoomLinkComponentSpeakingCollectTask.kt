package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope

private class RoomLinkComponentSpeakingCollectTask(private val component: RoomLinkComponent) {
    /**
     * This suspends within the given scope, and cancelling that scope stops it at its next
     * suspension.
     */
    suspend fun run(scope: CoroutineScope) {
        // Whether the current user speaks: the own seat's volume ring follows it.
        com.duowan.voice.zeus.ZeusRoom.speakingSharedFlow.collect { speaking ->
            component.roomLinkView?.getSeatListView()
                ?.findSeatViewWithUid(app.account.AccountManager.getCurrentUserId())
                ?.updateVolumeStatus(speaking)
        }
    }
}
