/*
 * Observer whose onChanged takes a value named badge and works with the RoomInfoComponent captured
 * here.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverN implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverN(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object badge);
}
