/*
 * Observer whose onChanged takes a value named page and handles it against the stored
 * RoomInfoComponent.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverF implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverF(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object page);
}
