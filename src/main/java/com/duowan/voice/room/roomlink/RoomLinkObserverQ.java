/*
 * Observer that hands an int[] array to RoomLinkComponent.onMicListUpdated; null or any value of
 * another type is skipped by the instanceof check.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverQ implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverQ(RoomLinkComponent component) {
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
