package com.duowan.voice.room.roomlink

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted pair is handled in full before the flow delivers the next one.
 */
private class RoomLinkComponentJoinRoomCollector(private val component: RoomLinkComponent) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        // Joined the media room (sid, uid): the seats' remote videos are placed.
        app.log3.Logger2.info(component.logTag, "joined media room ${value.first} as ${value.second}")
        component.doAddRemoteVideoAndStartPreview()
    }
}
