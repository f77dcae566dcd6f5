/*
 * Contract for a seat view: it takes user data, a seat type and a volume-display flag, and says
 * whether it is the host seat.
 */
package com.duowan.voice.room.roomlink.seat

import androidx.lifecycle.LifecycleOwner
import com.velsanor.proto.nano.VelsanorUser

interface ISeatView {

    fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner?, isGamePlaying: Boolean?)

    fun updateSeatType(seatType: Int)

    fun updateVolumeStatus(isShowVolumeScale: Boolean)

    fun isHostSeat(): Boolean
}
