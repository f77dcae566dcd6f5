/*
 * Observer over a RoomInfoComponent; onChanged gets each emission as a plain Object with no
 * compile-time type.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverB implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverB(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
