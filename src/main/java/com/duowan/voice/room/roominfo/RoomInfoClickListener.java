/*
 * Button click listener bound to a RoomInfoComponent; the argument-free onClick works only through
 * that captured component reference.
 */
package com.duowan.voice.room.roominfo;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class RoomInfoClickListener implements ButtonItem.OnClickListener {
  public final RoomInfoComponent component;
  public RoomInfoClickListener(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onClick();
}
