/*
 * Observer for a RoomInfoComponent whose only state is that component; onChanged receives each
 * emitted value untyped.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverE implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverE(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
