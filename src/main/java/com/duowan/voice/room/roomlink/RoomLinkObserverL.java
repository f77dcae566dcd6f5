package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * userLinkState arrives boxed or as an object; no Java-side check precedes the call.
 */
public final class RoomLinkObserverL implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverL(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object userLinkState);
}
