package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * Another linkState observer; each registered instance gets its own callback.
 */
public final class RoomLinkObserverP implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverP(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkState);
}
