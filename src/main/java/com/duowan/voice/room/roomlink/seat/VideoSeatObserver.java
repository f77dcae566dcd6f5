package com.duowan.voice.room.roomlink.seat;

import androidx.lifecycle.Observer;

/**
 * Raw Observer: onChanged gets an untyped Object, so values have no compile-time type check.
 */
public final class VideoSeatObserver implements Observer {
    public final VideoSeatView view;

    public VideoSeatObserver(VideoSeatView view) {
        this.view = view;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The seat's follow state (the view's follow observer): the greeting entry follows it.
        view.updateFollowStatus(obj instanceof Boolean ? (Boolean) obj : null);
    }
}
