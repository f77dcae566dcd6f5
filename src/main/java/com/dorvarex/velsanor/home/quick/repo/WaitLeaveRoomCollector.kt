package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.store.IMediaStore
import tv.athena.core.axis.Axis
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * FlowCollector for leave room flow
 * @param ab AtomicBoolean indicating whether the continuation has already been resumed
 * @param cont CancellableContinuation to resume once the room has been left
 * @param ref Reference to the coroutine job, job.cancel() will be called once the room has been left
 */
internal class WaitLeaveRoomCollector(private val ab: AtomicBoolean, private val cont: CancellableContinuation<Unit>, private val ref: AtomicReference<Job>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onRoomLeft(value)
    }

    /**
     * A room sid of 0 also counts as left, so a false emission still ends the wait when no room is
     * joined.
     */
    private suspend fun onRoomLeft(leftRoom: Boolean) {
        if (leftRoom || Axis.getService(IMediaStore::class.java)?.currentRoomSid() == 0L) {
            // ab stops cont being resumed twice if several emissions arrive before the job is
            // cancelled.
            if (!ab.getAndSet(true)) {
                cont.resume(Unit, null)
            }
            // Runs on every matching emission to end collection.
            ref.get()?.cancel()
        }
    }
}
