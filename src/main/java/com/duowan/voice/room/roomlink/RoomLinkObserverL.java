/*
 * Observer that forwards a list value to RoomLinkComponent.onMicInfosChanged; values that are not
 * a List, including null, are dropped silently.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverL implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverL(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object userLinkState) {
    // The users' link states (invited, accepted, linking).
    if (userLinkState instanceof java.util.List) {
      // Element types are not checked here; the list goes on as List<?>.
      component.onMicInfosChanged((java.util.List<?>) userLinkState);
    }
  }
}
