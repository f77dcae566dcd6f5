/*
 * Observer with the same effect as RoomLinkObserverM: a LinkStatus value goes to
 * onLinkStatusChanged, and null or values of other types are ignored.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverP implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverP(RoomLinkComponent component) {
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
