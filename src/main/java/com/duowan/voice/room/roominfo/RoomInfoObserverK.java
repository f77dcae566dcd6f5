/*
 * Observer wired to a RoomInfoComponent; onChanged receives the emitted Object and has that
 * component as context.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverK implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverK(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object it);
}
