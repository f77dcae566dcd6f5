/*
 * Observer bound at construction to one RoomInfoComponent; the final field keeps it tied to that
 * component.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverC implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverC(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
