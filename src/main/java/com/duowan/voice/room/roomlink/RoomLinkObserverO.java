package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * isMikeClosed reaches onChanged as Object, boxed when a primitive was set.
 */
public final class RoomLinkObserverO implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverO(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object isMikeClosed);
}
