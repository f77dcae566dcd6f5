package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * userRole is delivered untyped; onChanged passes the role ids on.
 */
public final class RoomLinkObserverN implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverN(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object userRole) {
    // The current user's roles in the room (manager, anchor).
    if (userRole instanceof int[]) {
      component.onMicListUpdated((int[]) userRole);
    }
  }
}
