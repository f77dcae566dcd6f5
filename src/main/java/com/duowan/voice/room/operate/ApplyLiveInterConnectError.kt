/*
 * Failure handler for the apply action run under TryCatchUtils; it takes no action on the
 * Throwable.
 */
package com.duowan.voice.room.operate

object ApplyLiveInterConnectError : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }
}
