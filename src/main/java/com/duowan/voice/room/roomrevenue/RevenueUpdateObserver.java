package com.duowan.voice.room.roomrevenue;

import androidx.lifecycle.Observer;

public final class RevenueUpdateObserver implements Observer {
    public final RoomRevenueComponent component;

    public RevenueUpdateObserver(RoomRevenueComponent roomRevenueComponent) {
        this.component = roomRevenueComponent;
    }

    /**
     * The body is native, so it must be linked through JNI or the call throws
     * UnsatisfiedLinkError.
     */
    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
