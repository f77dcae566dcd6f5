/*
 * Ties the revenue entry to an observed LiveData: each change, with its value ignored, calls
 * updateRevenueView on the held component.
 */
package com.duowan.voice.room.roomrevenue;

import androidx.lifecycle.Observer;

public final class RevenueVisibilityObserver implements Observer {
    public final RoomRevenueComponent component;

    public RevenueVisibilityObserver(RoomRevenueComponent roomRevenueComponent) {
        this.component = roomRevenueComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The revenue entry follows the room's link status.
        component.updateRevenueView();
    }
}
