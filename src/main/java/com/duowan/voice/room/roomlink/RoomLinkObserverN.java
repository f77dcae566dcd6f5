package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * userRole is delivered untyped; the native onChanged interprets it.
 */
public final class RoomLinkObserverN implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverN(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object userRole);
}
