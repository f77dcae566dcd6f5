package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * Mirrors the previous observer's parameter but is registered and removed independently.
 */
public final class RoomLinkObserverD implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverD(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object isSpeaking) {
    // Whether the current user speaks: the own seat's volume ring follows it.
    RoomLinkObserverC.speaking(component, isSpeaking);
  }
}
