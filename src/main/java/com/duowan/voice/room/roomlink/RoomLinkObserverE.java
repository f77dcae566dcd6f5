package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * inviteInfo arrives untyped; the native onChanged is the only consumer shown.
 */
public final class RoomLinkObserverE implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverE(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object inviteInfo);
}
