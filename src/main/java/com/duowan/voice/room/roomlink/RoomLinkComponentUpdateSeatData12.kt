package com.duowan.voice.room.roomlink

import com.duowan.voice.room.roomlink.seat.SeatView
import com.velsanor.proto.nano.VelsanorUser

/**
 * One listener is bound per seat view, and every handler receives user info that may be null.
 */
private class RoomLinkComponentUpdateSeatData12(private val component: RoomLinkComponent, private val seatView: SeatView) : SeatView.OnSeatClickListener {
    external override fun onAccostClick(data: VelsanorUser.UserInfo?)

    external override fun onGiftClick(data: VelsanorUser.UserInfo?)

    external override fun onSeatClick(data: VelsanorUser.UserInfo?)
}
