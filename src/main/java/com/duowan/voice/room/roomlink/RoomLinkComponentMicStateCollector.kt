package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow calls emit for one value at a time and waits for it to return before sending the next.
 */
private class RoomLinkComponentMicStateCollector(private val component: RoomLinkComponent) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The current user's mic state: the own seat's mic icon follows it.
        val myUid = app.account.AccountManager.getCurrentUserId()
        component.roomLinkView?.getSeatListView()?.findSeatViewWithUid(myUid)?.let {
            it.updateSeatStatus(it.index, false, value)
        }
    }
}
