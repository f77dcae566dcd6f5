/*
 * Second observer taking an isMute value through onChanged, held against its own final
 * RoomInfoComponent reference.
 */
package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

public final class RoomInfoObserverM implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverM(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onChanged(Object isMute);
}
