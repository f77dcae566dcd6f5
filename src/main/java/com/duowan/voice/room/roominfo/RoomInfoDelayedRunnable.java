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
  public final void run() {
    // As ComponentRunnable: while the room page is open, warnings remain (index > 0) before the
    // live is ended.
    android.app.Activity activity = component.getRoomInfoActivity();
    if (activity != null && activity.isFinishing()) {
      return;
    }
    if (index > 0) {
      component.finishLiveWithWarning();
    } else {
      component.finishLive();
    }
  }
}
