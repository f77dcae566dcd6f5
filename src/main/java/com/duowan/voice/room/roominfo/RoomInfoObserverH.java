/*
 * Observer pairing a RoomInfoComponent with onChanged, which is invoked with each value delivered
 * by its source.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverH implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverH(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
