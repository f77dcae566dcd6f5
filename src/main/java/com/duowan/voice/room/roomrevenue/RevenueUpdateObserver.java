package com.duowan.voice.room.roomrevenue;

import androidx.lifecycle.Observer;

public final class RevenueUpdateObserver implements Observer {
    public final RoomRevenueComponent component;

    public RevenueUpdateObserver(RoomRevenueComponent roomRevenueComponent) {
        this.component = roomRevenueComponent;
    }

    /**
     * Any change refreshes the revenue entry.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The revenue entry follows the room's link status.
        component.updateRevenueView();
    }
}
