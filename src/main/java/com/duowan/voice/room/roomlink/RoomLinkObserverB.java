package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * A LiveData that already holds a value delivers it right after registration.
 */
public final class RoomLinkObserverB implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverB(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object index) {
    // A seat index changed: that seat is filled again from the room's mic list.
    if (index instanceof Integer) {
      component.onSeatIndexChanged((Integer) index);
    }
  }
}
