/*
 * Another argument-free button listener over a RoomInfoComponent; the component is fixed once in
 * the constructor and never reassigned.
 */
package com.duowan.voice.room.roominfo;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class RoomInfoClickListenerAlt implements ButtonItem.OnClickListener {
  public final RoomInfoComponent component;
  public RoomInfoClickListenerAlt(RoomInfoComponent component) {
    this.component = component;
  }

  @Override
  public final native void onClick();
}
