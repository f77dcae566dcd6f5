/*
 * Prints the current call stack to standard error each time it is invoked.
 */
package com.duowan.voice.room.roomlink

/**
 * [RoomLinkDataSource.stopChat]
 */
object StopChatTrace : () -> Unit {
    override fun invoke() {
        Throwable().printStackTrace()
    }
}
