/*
 * Carries a revenue component and the fragment activity it works on into a Runnable; run is
 * native, so its use of them lies outside Java.
 */
package com.duowan.voice.room.roomrevenue;

import androidx.fragment.app.FragmentActivity;

public final class RevenueActivityRunnable implements Runnable {
    public final FragmentActivity activity;
    public final RoomRevenueComponent component;

    public RevenueActivityRunnable(RoomRevenueComponent roomRevenueComponent, FragmentActivity fragmentActivity) {
        this.component = roomRevenueComponent;
        this.activity = fragmentActivity;
    }

    @Override // java.lang.Runnable
    public final native void run();
}
