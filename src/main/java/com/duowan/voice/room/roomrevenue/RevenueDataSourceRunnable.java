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
    public final native void run();
}
