/*
 * Observer over a RoomLinkComponent, final and set once, that takes each emitted linkInfo through
 * onChanged.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverK implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverK(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkInfo);
}
