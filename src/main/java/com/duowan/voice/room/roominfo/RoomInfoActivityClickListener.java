/*
 * Button click listener that carries a FragmentActivity, because onClick takes no arguments and
 * must reach its context through the stored field.
 */
package com.duowan.voice.room.roominfo;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.framework.widget.dialog.ButtonItem;

public final class RoomInfoActivityClickListener implements ButtonItem.OnClickListener {
  public final FragmentActivity activity;
  public RoomInfoActivityClickListener(FragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final native void onClick();
}
