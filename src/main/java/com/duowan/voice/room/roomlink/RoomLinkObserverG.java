/*
 * Another linkInfo observer; each instance keeps its own final RoomLinkComponent reference set by
 * the constructor.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverG implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverG(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkInfo);
}
