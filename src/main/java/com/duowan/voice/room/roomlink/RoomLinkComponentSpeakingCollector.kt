package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Boolean values arrive one at a time, so emit never runs concurrently with itself.
 */
private class RoomLinkComponentSpeakingCollector(private val component: RoomLinkComponent) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Whether the current user speaks: the own seat's volume ring follows it.
        component.roomLinkView?.getSeatListView()
            ?.findSeatViewWithUid(app.account.AccountManager.getCurrentUserId())
            ?.updateVolumeStatus(value)
    }
}
