/*
 * Button click listener that captures a RoomInfoComponent and a FragmentActivity together, because
 * onClick has no parameters; both are final and set once in the constructor.
 */
package com.duowan.voice.room.roominfo;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class RoomInfoComponentActivityClickListener implements ButtonItem.OnClickListener {
  public final RoomInfoComponent component;
  public final FragmentActivity activity;
  public RoomInfoComponentActivityClickListener(RoomInfoComponent component,
      FragmentActivity activity) {
    this.component = component;
    this.activity = activity;
  }

  @Override
  public final native void onClick();
}
