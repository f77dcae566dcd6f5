/*
 * Observer that stores a RoomInfoComponent reference and receives emitted values through onChanged
 * as Object.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverJ implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverJ(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
