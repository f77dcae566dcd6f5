package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

/**
 * The uid value is passed through untyped; the cast happens in native code.
 */
public final class RoomInfoObserverI implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverI(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object uid);
}
