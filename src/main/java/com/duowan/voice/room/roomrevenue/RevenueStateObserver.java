/*
 * Any emission of the observed LiveData, whatever its value or null, makes the revenue component
 * redraw its entry through updateRevenueView.
 */
package com.duowan.voice.room.roomrevenue;

import androidx.lifecycle.Observer;

public final class RevenueStateObserver implements Observer {
    public final RoomRevenueComponent component;

    public RevenueStateObserver(RoomRevenueComponent roomRevenueComponent) {
        this.component = roomRevenueComponent;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The revenue entry follows the room's link status.
        component.updateRevenueView();
    }
}
