/*
 * Holds room-related state and broadcasts room entry, room exit, pickup, 1v1 link status and own
 * mic info as coroutine flows. Each dispatch method launches a coroutine on a main-thread scope,
 * so it returns at once and the stored value and emission come later. The read methods hand out
 * the same flow instances every time. Entering stores the sid before emitting it; leaving clears
 * it to 0, emits on the leave flow, then resets mic info to 0L to 0.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.store.IMediaStore
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMediaStore::class)
class MediaStoreService : IMediaStore {

    /**
     * Each flow is built on first access. These MutableSharedFlows have no replay or buffer, so
     * emit waits for every current collector and the value is lost when none is subscribed.
     */
    private val roomFlowLazy = lazy {
        MutableSharedFlow<Long>()
    }
    private val pickupFlowLazy = lazy {
        MutableSharedFlow<Boolean>()
    }
    private val leaveRoomFlowLazy = lazy {
        MutableSharedFlow<Boolean>()
    }
    private val linkStatusFlowLazy = lazy {
        MutableSharedFlow<Int>()
    }

    /**
     * Both the read-only and the mutable view below use this one lazy, so they share a single
     * StateFlow. Its start value 0L to -1 differs from the 0L to 0 set on leaving.
     */
    private val selfMicInfoChangeLazy = lazy {
        MutableStateFlow(0L to -1)
    }

    private val roomSid = AtomicLong(0)

    private val mutableRoomFlow: MutableSharedFlow<Long> by roomFlowLazy
    private val pickup: SharedFlow<Boolean> by pickupFlowLazy
    private val leaveRoom: MutableSharedFlow<Boolean> by leaveRoomFlowLazy
    private val linkStatus: MutableSharedFlow<Int> by linkStatusFlowLazy
    private val selfOnMicInfoChange: StateFlow<Pair<Long, Int>> by selfMicInfoChangeLazy
    private val enterRoom: SharedFlow<Long> = mutableRoomFlow
    private val mutableSelfMicInfoFlow: MutableStateFlow<Pair<Long, Int>> by selfMicInfoChangeLazy
    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling later dispatches.
     */
    private val scopeLazy = lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private val scope: CoroutineScope by scopeLazy

    override fun dispatchEnterRoom(sid: Long) {
        scope.launch {
            // Set inside the coroutine, so currentRoomSid() can still return the old sid just
            // after dispatchEnterRoom returns.
            roomSid.getAndSet(sid)
            mutableRoomFlow.emit(sid)
        }
    }

    override fun currentRoomSid(): Long = roomSid.get()

    override fun enterRoomFlow(): SharedFlow<Long> = enterRoom

    override fun dispatchLeaveRoom() {
        scope.launch {
            roomSid.getAndSet(0)
            leaveRoom.emit(true)
            mutableSelfMicInfoFlow.emit(0L to 0)
        }
    }

    override fun leaveRoomFlow(): SharedFlow<Boolean> {
        return leaveRoom
    }

    override fun pickupFlow(): SharedFlow<Boolean> = pickup

    override fun dispatchPickFlow(isPickup: Boolean) {
        scope.launch {
            pickupFlowLazy.value.emit(isPickup)
        }
    }

    override fun dispatch1v1LinkStatus(status: Int) {
        scope.launch {
            linkStatusFlowLazy.value.emit(status)
        }
    }

    override fun link1v1Status(): SharedFlow<Int> = linkStatus

    override fun dispatchSelfMicInfo(pair: Pair<Long, Int>) {
        scope.launch {
            // StateFlow skips a pair equal to the current one, so a repeated pair does not notify
            // collectors.
            mutableSelfMicInfoFlow.emit(pair)
        }
    }

    override fun selfOnMicInfoChangeFlow(): StateFlow<Pair<Long, Int>> {
        return selfOnMicInfoChange
    }

}
