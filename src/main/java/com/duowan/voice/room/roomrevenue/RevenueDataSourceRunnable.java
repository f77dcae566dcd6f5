package com.duowan.voice.room.roomrevenue;

/**
 * Strongly holds its data source for as long as this Runnable is referenced.
 */
public final class RevenueDataSourceRunnable implements Runnable {
    public final RoomRevenueDataSource source;

    public RevenueDataSourceRunnable(RoomRevenueDataSource roomRevenueDataSource) {
        this.source = roomRevenueDataSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opens the gift panel again on the top page, with no single receiver (the all-seats send).
        android.app.Activity activity = com.dorvarex.velsanor.framework.util.BasicConfig.INSTANCE.getNotDestroyedTopActivity();
        if (activity != null) {
            source.showGift(activity, null);
        }
    }
}
