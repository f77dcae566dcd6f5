package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

/**
 * The uid value is passed through untyped; onChanged casts it.
 */
public final class RoomInfoObserverI implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverI(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object uid) {
    // The room owner's uid.
    if (uid instanceof Long) {
      component.updateOwner((Long) uid);
    }
  }
}
