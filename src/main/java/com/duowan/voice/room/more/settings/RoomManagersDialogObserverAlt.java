/*
 * Observer on a RoomManagersDialog whose onChanged takes a value named it, delivered untyped as
 * Object.
 */
package com.duowan.voice.room.more.settings;

import androidx.lifecycle.Observer;

public final class RoomManagersDialogObserverAlt implements Observer {
  public final RoomManagersDialog dialog;
  public RoomManagersDialogObserverAlt(RoomManagersDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final native void onChanged(Object it);
}
