/*
 * Observer tied to one RoomManagersDialog, fixed at construction; onChanged receives each value
 * the observed source emits.
 */
package com.duowan.voice.room.more.settings;

import androidx.lifecycle.Observer;

public final class RoomManagersDialogObserver implements Observer {
  public final RoomManagersDialog dialog;
  public RoomManagersDialogObserver(RoomManagersDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final native void onChanged(Object account);
}
