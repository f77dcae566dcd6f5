package com.duowan.voice.room.roomlink

import kotlinx.coroutines.CoroutineScope

private class RoomLinkComponentMicStateCollectTask(private val component: RoomLinkComponent) {
    /**
     * This suspends within the given scope, and cancelling that scope stops it at its next
     * suspension.
     */
    suspend fun run(scope: CoroutineScope) {
        // The current user's mic state: the own seat's mic icon follows it.
        com.duowan.voice.zeus.ZeusRoom.micStateSharedFlow.collect { open ->
            val myUid = app.account.AccountManager.getCurrentUserId()
            component.roomLinkView?.getSeatListView()?.findSeatViewWithUid(myUid)?.let {
                it.updateSeatStatus(it.index, false, open)
            }
        }
    }
}
