package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * String values arrive one at a time, and each emit completes before the next starts.
 */
private class RoomLinkComponentFirstFrameCollector(private val component: RoomLinkComponent) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The first video frame of a remote user (uid as text) marks that user's seat.
        value.toLongOrNull()?.let { component.roomLinkView?.getSeatListView()?.findSeatViewWithUid(it) }
            ?.updateFirstFrameRenderCallbacked(true)
    }
}
