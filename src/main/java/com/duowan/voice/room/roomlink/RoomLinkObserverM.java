package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * Removing this observer stops linkState updates only for this instance.
 */
public final class RoomLinkObserverM implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverM(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkState);
}
