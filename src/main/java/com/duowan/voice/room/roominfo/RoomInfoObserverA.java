/*
 * Observer holding one RoomInfoComponent, the only state onChanged has besides the value it is
 * handed.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverA implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverA(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
