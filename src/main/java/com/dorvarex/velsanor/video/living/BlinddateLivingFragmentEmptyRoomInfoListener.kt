/*
 * Does nothing with the listener it is given, so invoking it registers no room-info callbacks.
 */
package com.dorvarex.velsanor.video.living

import tv.athena.live.api.wath.RoomInfoV2Listener

/**
 * @see [BlinddateLivingFragment.onDestroyView]
 *
 * */
internal object BlinddateLivingFragmentEmptyRoomInfoListener : (RoomInfoV2Listener) -> Unit {
    override fun invoke(listener: RoomInfoV2Listener) {
    }
}
