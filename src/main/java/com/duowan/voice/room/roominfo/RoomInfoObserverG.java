package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

/**
 * Register with a lifecycle owner so updates stop once that owner is destroyed.
 */
public final class RoomInfoObserverG implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverG(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object roomInfo);
}
