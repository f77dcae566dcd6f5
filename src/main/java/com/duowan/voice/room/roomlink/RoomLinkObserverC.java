package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * Keeps a strong reference to the component for as long as it is registered.
 */
public final class RoomLinkObserverC implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverC(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object isSpeaking);
}
