/*
 * Observer bound to a RoomLinkComponent; onChanged receives a value named minVolume as an untyped
 * Object.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverA implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverA(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object minVolume);
}
