/*
 * Observer for a RoomLinkComponent whose onChanged receives a value named account, delivered as a
 * plain Object.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverH implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverH(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object account);
}
