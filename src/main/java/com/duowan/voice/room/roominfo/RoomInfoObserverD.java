/*
 * Observer keeping a RoomInfoComponent for onChanged, which is called with each new value from its
 * source.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverD implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverD(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
