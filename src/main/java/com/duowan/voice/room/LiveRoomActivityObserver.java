package com.duowan.voice.room;

import androidx.lifecycle.Observer;

/**
 * Observer whose onChanged is native; it keeps the activity reachable from it.
 */
public final class LiveRoomActivityObserver implements Observer {
    public final LiveRoomActivity activity;

    public LiveRoomActivityObserver(LiveRoomActivity liveRoomActivity) {
        activity = liveRoomActivity;
    }

    @Override
    public final native void onChanged(Object obj);
}
