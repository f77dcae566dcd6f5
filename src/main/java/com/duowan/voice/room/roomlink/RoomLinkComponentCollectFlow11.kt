package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow calls emit for one value at a time and waits for it to return before sending the next.
 */
private class RoomLinkComponentCollectFlow11(private val component: RoomLinkComponent) : FlowCollector<Boolean> {
    external override suspend fun emit(value: Boolean)
}
