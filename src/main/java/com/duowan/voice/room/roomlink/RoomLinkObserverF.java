/*
 * Observer on a RoomLinkComponent whose onChanged takes a linkInfo value, passed as Object without
 * compile-time checking.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverF implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverF(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkInfo);
}
