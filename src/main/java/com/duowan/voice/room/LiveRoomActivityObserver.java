package com.duowan.voice.room;

import androidx.lifecycle.Observer;
import com.duowan.voice.videochat.api.LinkStatus;

/**
 * Observer of the room's link status; it keeps the activity reachable from it.
 */
public final class LiveRoomActivityObserver implements Observer {
    public final LiveRoomActivity activity;

    public LiveRoomActivityObserver(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // The room's link ended (left, kicked out or closed): the page closes, leaving the room.
        if (obj == LinkStatus.END && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
