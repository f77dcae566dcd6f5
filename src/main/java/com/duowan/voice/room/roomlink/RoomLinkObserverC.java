package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * Keeps a strong reference to the component for as long as it is registered.
 */
public final class RoomLinkObserverC implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverC(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object isSpeaking) {
    // Whether the current user speaks: the own seat's volume ring follows it.
    speaking(component, isSpeaking);
  }

  /** The own seat's volume ring, on or off. */
  static void speaking(RoomLinkComponent component, Object isSpeaking) {
    if (!(isSpeaking instanceof Boolean) || component.getRoomLinkView() == null) {
      return;
    }
    com.duowan.voice.room.roomlink.seat.SeatListView seats = component.getRoomLinkView().getSeatListView();
    if (seats == null) {
      return;
    }
    com.duowan.voice.room.roomlink.seat.SeatView seat =
        seats.findSeatViewWithUid(app.account.AccountManager.getCurrentUserId());
    if (seat != null) {
      seat.updateVolumeStatus((Boolean) isSpeaking);
    }
  }
}
