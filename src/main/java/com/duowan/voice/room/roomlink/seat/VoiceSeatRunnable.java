package com.duowan.voice.room.roomlink.seat;

/**
 * Keeps the seat view reachable for as long as this Runnable is referenced.
 */
public final class VoiceSeatRunnable implements Runnable {
    public final VoiceSeatView view;

    public VoiceSeatRunnable(VoiceSeatView voiceSeatView) {
        this.view = voiceSeatView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The speaking stopped: the seat's speaking ring goes away.
        view.updateVolumeStatus(false);
    }
}
