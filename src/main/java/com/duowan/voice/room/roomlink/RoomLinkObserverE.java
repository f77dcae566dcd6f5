package com.duowan.voice.room.roomlink;

import androidx.lifecycle.Observer;

/**
 * inviteInfo arrives untyped; onChanged hands it to the component as a link invite.
 */
public final class RoomLinkObserverE implements Observer {
  public final RoomLinkComponent component;
  public RoomLinkObserverE(RoomLinkComponent component) {
    this.component = component;
  }

  @Override
  public final void onChanged(Object inviteInfo) {
    // An invite to a seat of this room: the user is asked.
    if (inviteInfo instanceof com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ConfigInfo2) {
      component.onLinkInviteUnicast((com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect.ConfigInfo2) inviteInfo);
    }
  }
}
