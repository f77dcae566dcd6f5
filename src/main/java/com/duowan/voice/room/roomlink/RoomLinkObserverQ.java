package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * The component reference is final and stays reachable while this observer is registered.
 */
public final class RoomLinkObserverQ implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverQ(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object userRole);
}
