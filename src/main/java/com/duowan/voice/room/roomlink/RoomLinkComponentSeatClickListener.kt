package com.duowan.voice.room.roomlink

import com.duowan.voice.room.roomlink.seat.SeatView
import com.velsanor.proto.nano.VelsanorUser

/**
 * One listener is bound per seat view, and every handler receives user info that may be null.
 */
private class RoomLinkComponentSeatClickListener(private val component: RoomLinkComponent, private val seatView: SeatView) : SeatView.OnSeatClickListener {
    /** Greets the seat's user: opens that user's card. */
    override fun onAccostClick(data: VelsanorUser.UserInfo?) {
        data?.let { com.duowan.voice.zeus.ZeusRoom.showUserCard(it.uid, 2) }
    }

    /** Opens the gift panel for the seat's user. */
    override fun onGiftClick(data: VelsanorUser.UserInfo?) {
        val activity = component.activity ?: return
        androidx.lifecycle.ViewModelProvider(activity)[com.duowan.voice.room.roomrevenue.RoomRevenueDataSource::class.java]
            .showGift(activity, data)
    }

    /** An empty seat applies for it; a taken one opens its user's card. */
    override fun onSeatClick(data: VelsanorUser.UserInfo?) {
        if (data == null) component.applyLink("2", seatView.index) else com.duowan.voice.zeus.ZeusRoom.showUserCard(data.uid, 2)
    }
}
