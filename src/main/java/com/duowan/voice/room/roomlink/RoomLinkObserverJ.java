/*
 * Observer holding a RoomLinkComponent; onChanged receives linkInfo values from the source this
 * observer is registered with.
 */
package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

public final class RoomLinkObserverJ implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverJ(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object linkInfo);
}
