package com.dorvarex.velsanor.home.quick.repo

import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.store.IMediaStore
import tv.athena.core.axis.Axis
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

private fun leaveRoomIfAvailable() = Axis.getService(IVideoChatService::class.java)?.leaveCurrentRoom(true)

/**
 * Leaves the current room, then collects the leave-room flow until the collector resumes cont and
 * cancels the job in ref.
 */
suspend fun waitLeaveRoom(cont: CancellableContinuation<Unit>, ref: AtomicReference<Job>) {
    //Make sure leave room on the main thread
    withContext(Dispatchers.Main.immediate) {
        leaveRoomIfAvailable()
    }
    val ab = AtomicBoolean()

    // Wait on the leave room flow until the room has been left
    val leaveFlow = Axis.getService(IMediaStore::class.java)?.leaveRoomFlow() ?: return
    leaveFlow.collect(WaitLeaveRoomCollector(ab, cont, ref))
}
