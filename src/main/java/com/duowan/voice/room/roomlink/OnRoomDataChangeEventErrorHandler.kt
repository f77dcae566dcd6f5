/*
 * Logs the message of any error from handling a room data change event, at info level.
 */
package com.duowan.voice.room.roomlink

import app.log3.Logger2

/**
 * [RoomLinkDataSource]
 */
internal object OnRoomDataChangeEventErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger2.i("RoomLinkDataSource", "onRoomDataChangeEvent error: ${error.message}")
    }
}
