package com.duowan.voice.room.roomlink

import com.duowan.voice.room.roomlink.seat.SeatView

/**
 * This holds the seat view it was made for, so the result updates that seat only.
 */
private class RoomLinkComponentSeatRefreshCallback(private val seatView: SeatView, private val component: RoomLinkComponent) : (Boolean) -> Unit {
    override operator fun invoke(success: Boolean) {
        // A change to the seat's user went through (e.g. a follow): the seat shows it again.
        if (success) seatView.updateData(seatView.userInfo)
    }
}
