/*
 * Observer whose onChanged receives a value named isMute, delivered as Object, alongside the
 * stored RoomInfoComponent.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverL implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverL(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object isMute);
}
