package com.duowan.voice.room.roomrevenue;

import android.app.Activity;

import com.velsanor.proto.nano.VelsanorUser;

public final class RevenueUserRunnable implements Runnable {
    public final Activity activity;
    public final VelsanorUser.UserInfo info;
    public final RoomRevenueDataSource source;

    /**
     * Stores the UserInfo reference itself, not a copy, so changes to it before run() are visible
     * there.
     */
    public RevenueUserRunnable(RoomRevenueDataSource roomRevenueDataSource, Activity activity, VelsanorUser.UserInfo userInfo) {
        this.source = roomRevenueDataSource;
        this.activity = activity;
        this.info = userInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opens the gift panel again for the same receiver (e.g. after a failed send).
        source.showGift(activity, info);
    }
}
