package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted pair is handled in full before the flow delivers the next one.
 */
private class RoomLinkComponentCollectFlow21(private val component: RoomLinkComponent) : FlowCollector<Pair<String, String>> {
    external override suspend fun emit(value: Pair<String, String>)
}
