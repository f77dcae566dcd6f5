package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * isMikeClosed reaches onChanged as Object, boxed when a primitive was set.
 */
public final class RoomLinkObserverO implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverO(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object isMikeClosed) {
    // The current user's mic was closed (true) or opened: the own seat's mic follows it.
    if (isMikeClosed instanceof Boolean) {
      component.onMicEnabledChanged(!((Boolean) isMikeClosed));
    }
  }
}
