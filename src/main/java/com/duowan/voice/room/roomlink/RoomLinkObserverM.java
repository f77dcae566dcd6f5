/*
 * Observer that passes the current user's LinkStatus to RoomLinkComponent.onLinkStatusChanged;
 * null or any other type fails the instanceof test and is ignored.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverM implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverM(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object linkState) {
    // The current user's link status.
    if (linkState instanceof com.duowan.voice.videochat.api.LinkStatus) {
      component.onLinkStatusChanged((com.duowan.voice.videochat.api.LinkStatus) linkState);
    }
  }
}
