package com.duowan.voice.room.roominfo;

/**
 * index is fixed at construction, so each posted instance runs with its own value.
 */
public final class RoomInfoDelayedRunnable implements Runnable {
  public final RoomInfoComponent component;
  public final int index;
  public RoomInfoDelayedRunnable(RoomInfoComponent component, int index) {
    this.component = component;
    this.index = index;
  }

  @Override
  public final native void run();
}
