/*
 * Runnable that fetches the service's runnable at each run and executes it on the same thread.
 */
package com.duowan.voice.room.roomlink;

public final class AutoInviteRunnable implements Runnable {
  public final AutoInviteService service;
  public AutoInviteRunnable(AutoInviteService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    // The service's own invite step.
    service.getRunnable().run();
  }
}
