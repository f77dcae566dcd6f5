/*
 * Refreshes the revenue entry on every emission of the observed LiveData: the emitted value, even
 * null, is ignored and only triggers updateRevenueView.
 */
package com.duowan.voice.room.roomrevenue;

import androidx.lifecycle.Observer;

public final class RevenueRefreshObserver implements Observer {
    public final RoomRevenueComponent component;

    public RevenueRefreshObserver(RoomRevenueComponent roomRevenueComponent) {
        this.component = roomRevenueComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The revenue entry follows the room's link status.
        component.updateRevenueView();
    }
}
