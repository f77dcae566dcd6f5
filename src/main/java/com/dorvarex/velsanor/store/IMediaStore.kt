/*
 * Declares the room and mic state a media store exposes: each dispatch method pairs by name with a
 * flow for leaving, entering, 1v1 link status, pickup and own mic info.
 */
package com.dorvarex.velsanor.store

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMediaStore : IStoreApi {
    fun dispatchLeaveRoom()
    fun leaveRoomFlow(): SharedFlow<Boolean>
    fun dispatchEnterRoom(sid: Long)
    fun enterRoomFlow(): SharedFlow<Long>
    fun link1v1Status(): SharedFlow<Int>
    fun dispatch1v1LinkStatus(status: Int)
    fun pickupFlow(): SharedFlow<Boolean>
    fun dispatchPickFlow(isPickup: Boolean)

    fun dispatchSelfMicInfo(mobInfo: Pair<Long, Int>)
    fun selfOnMicInfoChangeFlow(): StateFlow<Pair<Long, Int>?>
    fun currentRoomSid(): Long

}
