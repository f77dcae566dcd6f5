package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * String values arrive one at a time, and each emit completes before the next starts.
 */
private class RoomLinkComponentSetMicInfoListener11(private val component: RoomLinkComponent) : FlowCollector<String> {
    external override suspend fun emit(value: String)
}
