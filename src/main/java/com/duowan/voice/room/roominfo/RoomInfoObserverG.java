package com.duowan.voice.room.roominfo;

import androidx.lifecycle.Observer;

/**
 * Register with a lifecycle owner so updates stop once that owner is destroyed.
 */
public final class RoomInfoObserverG implements Observer {
  public final RoomInfoComponent component;
  public RoomInfoObserverG(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object roomInfo) {
    // The room's detail: title and id at the top of the page.
    if (roomInfo instanceof com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.RoomDetail) {
      component.updateRoomInfo((com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.RoomDetail) roomInfo);
    }
  }
}
