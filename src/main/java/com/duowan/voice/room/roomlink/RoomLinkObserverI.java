/*
 * Observer whose onChanged takes a linkInMicOperationInfo value and has the captured
 * RoomLinkComponent as its only context.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverI implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverI(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkInMicOperationInfo);
}
