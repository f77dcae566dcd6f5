package com.duowan.voice.room.share;

import androidx.lifecycle.Observer;

/**
 * Strongly references its fragment, which stays reachable while this observer is held.
 */
public final class LiveShareObserver implements Observer {
    public final LiveShareFragment fragment;

    public LiveShareObserver(LiveShareFragment liveShareFragment) {
        this.fragment = liveShareFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final native void onChanged(Object obj);
}
