package com.duowan.voice.room.roomlink

import tv.athena.klog.api.KLog

/**
 * [RoomLinkDataSource]
 */
internal object OnRoomDataChangeEventErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are only logged at info level, never rethrown.
        KLog.i("RoomLinkDataSource", "onRoomDataChangeEvent error: ${error.message}")
    }
}
